// Stand-in for the Mobile Ads SDK's URL pinger (internal name xk0): no ad traffic here, the ping is only logged.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xk0 {
    private final String userAgent;

    public xk0(String userAgent) {
        this.userAgent = userAgent;
    }

    public void zza(String url) {
        Log.i("Ads", "Ping " + url + " (" + userAgent + ")");
    }
}
