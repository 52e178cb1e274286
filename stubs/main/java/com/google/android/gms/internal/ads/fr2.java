// Stand-in for the Mobile Ads SDK's throwable-to-error mapper (internal name fr2): every throwable is an internal error.
package com.google.android.gms.internal.ads;

import p4.w2_2;

public final class fr2 {
    public static w2_2 a(Throwable throwable) {
        return new w2_2(0, "Internal error.");
    }
}
