package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Shown during onboarding when both the GPS and the network provider are off. Settings opens the
 * system location settings; no result is expected.
 */
public class LocationSettingsDialog extends LocationDisabledDialog {

    @Override
    protected void onSettingsClick(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
