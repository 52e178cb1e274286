package app.ads;

/**
 * Owner of the screen state that ScreenStateReceiver reports: true while the device is on and
 * unlocked, false once the screen goes off.
 */
final class b2_2 {
    private volatile boolean screenOnAndUnlocked = true;

    static void z(b2_2 owner, boolean screenOnAndUnlocked) {
        owner.screenOnAndUnlocked = screenOnAndUnlocked;
    }
}
