/*
 * Static UI helpers: night-mode detection, a short haptic tap, and a text color picked from a mode
 * number plus night mode. The two color methods consult isNightMode only for mode 2, and for the
 * same inputs they always return opposite colors, black versus white.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class DisplayUtils {

    public static boolean isNightMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        int currentMode = uiModeManager.getNightMode();
        boolean isNightMode;

        // Explicit yes and no settings decide directly, and any unrecognised value counts as day.
        switch (currentMode) {
            case UiModeManager.MODE_NIGHT_NO:
            default:
                isNightMode = false;
                break;
            case UiModeManager.MODE_NIGHT_YES:
                isNightMode = true;
                break;
            // For automatic or custom scheduling, the manager setting alone does not say whether
            // it is night now, so the current resource configuration decides.
            case UiModeManager.MODE_NIGHT_AUTO:
            case UiModeManager.MODE_NIGHT_CUSTOM:
                // Masking keeps only the night bits of uiMode before comparing them.
                int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        isNightMode = true;
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    default:
                        isNightMode = false;
                        break;
                }
                break;
        }
        return isNightMode;
    }

    @SuppressLint("MissingPermission")
    public static void vibrateTap(Context context) {
        // Short haptic tap; any failure is ignored
        try {
            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            final AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // One pulse of 10 ms at amplitude 160, on the platform's 1 to 255 amplitude scale.
            vibrator.vibrate(VibrationEffect.createOneShot(10, 160), attrs);
        } catch (Exception ignored) {}
    }

    public static int getTextColorForMode(Context context, int mode) {
        // Black for mode 1, or for mode 2 while night mode is on; white otherwise
        int textColor;
        // For example, mode 2 with night mode on gives black, mode 2 in day gives white, and mode
        // 3 always gives white.
        if (mode == 1 || (mode == 2 && isNightMode(context))) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.WHITE;
        }
        return textColor;
    }

    public static int getInverseTextColor(Context context, int mode) {
        // White for mode 1, or for mode 2 while night mode is on; black otherwise
        int textColor;
        // The exact inverse of getTextColorForMode, so mode 1 gives white here where that method
        // gives black.
        if (mode == 1 || (mode == 2 && isNightMode(context))) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }
        return textColor;
    }

}
