// Stand-in for the Mobile Ads SDK's internal singletons holder (minified o4.t_2): its clock and its user-agent helper.
package o4;

import android.content.Context;

public final class t_2 {
    private static final Clock CLOCK = new Clock();
    private static final Util UTIL = new Util();

    public static Clock a() {
        return CLOCK;
    }

    public static Util q() {
        return UTIL;
    }

    public static final class Clock {
        /** Now, in milliseconds. */
        public long b() {
            return System.currentTimeMillis();
        }
    }

    public static final class Util {
        /** The user agent for the SDK's requests: the platform's, followed by the given version. */
        public String y(Context context, String version) {
            return System.getProperty("http.agent", "") + " " + version;
        }
    }
}
