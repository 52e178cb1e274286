// Stand-in for the Maps SDK's TileProvider (the Maps SDK is not used here): a source of map tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
