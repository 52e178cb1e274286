package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reports true when the device is unlocked (USER_PRESENT) and false on SCREEN_OFF. All other
 * actions are ignored.
 */
final class ScreenStateReceiver extends BroadcastReceiver {

    final b2_2 owner;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.USER_PRESENT".equals(action)) {
            b2_2.z(this.owner, true);
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            b2_2.z(this.owner, false);
        }
    }

    /**
     * The second argument is not used.
     */
    ScreenStateReceiver(b2_2 owner, z1_2 unused) {
        this.owner = owner;
    }
}
