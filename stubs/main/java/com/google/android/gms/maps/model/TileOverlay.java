// Stand-in for the Maps SDK's TileOverlay (the Maps SDK is not used here): an overlay recorded on
// the map until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final TileOverlayOptions options;
    private final List<TileOverlay> mapOverlays;
    private boolean visible = true;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> mapOverlays) {
        this.options = options;
        this.mapOverlays = mapOverlays;
    }

    public void remove() {
        mapOverlays.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
