// Stand-in for the Mobile Ads SDK's AdListener (the SDK is not available here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
