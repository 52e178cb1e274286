// Stand-in for the Mobile Ads SDK's LoadAdError (the SDK is not available here): the reason a load
// failed.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
