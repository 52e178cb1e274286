// Stand-in for the Mobile Ads SDK's shaded string helper (internal name s33).
package com.google.android.gms.internal.ads;

public final class s33 {
    /** True when the string is null or empty. */
    public static boolean d(String string) {
        return string == null || string.isEmpty();
    }
}
