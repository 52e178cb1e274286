// Stand-in for the Mobile Ads SDK's AdView (the SDK is not available here): a banner that never
// shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
