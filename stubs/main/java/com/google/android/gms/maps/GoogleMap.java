// Stand-in for the Maps SDK's GoogleMap (the Maps SDK is not used here): records the map type, the
// camera and the tile overlays it is given; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_HYBRID = 4;

    private int mapType = 1;
    private CameraUpdate camera;
    private OnCameraMoveListener onCameraMoveListener;
    final List<TileOverlay> tileOverlays = new ArrayList<>();

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }
}
