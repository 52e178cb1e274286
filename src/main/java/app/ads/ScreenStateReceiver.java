/*
 * Broadcast receiver that marks its owning ScreenState as on and unlocked when the user unlocks
 * the device (USER_PRESENT) and clears that flag when the screen turns off; other actions change
 * nothing.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {

    final ScreenState owner;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.USER_PRESENT".equals(action)) {
            ScreenState.setScreenOnAndUnlocked(this.owner, true);
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            ScreenState.setScreenOnAndUnlocked(this.owner, false);
        }
    }

    ScreenStateReceiver(ScreenState owner, ReceiverMarker unused) {
        this.owner = owner;
    }
}
