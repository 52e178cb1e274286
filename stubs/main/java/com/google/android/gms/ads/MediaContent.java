// Stand-in for the Mobile Ads SDK's MediaContent (the SDK is not available here): the media of a
// native ad, which is never served here.
package com.google.android.gms.ads;

public interface MediaContent {
}
