// Stand-in for the Mobile Ads SDK's InitializationStatus (the SDK is not available here): the app
// only receives it and never reads it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
