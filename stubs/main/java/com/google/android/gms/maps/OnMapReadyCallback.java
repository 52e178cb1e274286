// Stand-in for the Maps SDK's OnMapReadyCallback (the Maps SDK is not used here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
