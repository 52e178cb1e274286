// Stand-in for the Maps SDK's UrlTileProvider (the Maps SDK is not used here): tiles of the given
// size named by URL. No tile is fetched here.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
