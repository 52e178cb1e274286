package app.ads;

/**
 * Owner of the screen state that ScreenStateReceiver reports: true while the device is on and
 * unlocked, false once the screen goes off.
 */
final class ScreenState {
    private volatile boolean screenOnAndUnlocked = true;

    static void setScreenOnAndUnlocked(ScreenState owner, boolean screenOnAndUnlocked) {
        owner.screenOnAndUnlocked = screenOnAndUnlocked;
    }
}
