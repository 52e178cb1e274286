// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (the SDK is not available here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
