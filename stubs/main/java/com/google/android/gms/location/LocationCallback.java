// Replacement for the fused location provider's LocationCallback (play-services-location is left
// out of this build).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
