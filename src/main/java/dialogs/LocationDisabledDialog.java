/*
 * Builds a dialog telling the user that location services are off. The positive button calls
 * onSettingsClick, which starts the system location settings for a result; the negative button
 * only closes the dialog. Subclasses can override onSettingsClick to change what Settings does.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symelor.weather.R;

/**
 * Location services are off. Settings opens the system location settings; the host gets request
 * code 10 back when the user returns.
 */
public class LocationDisabledDialog extends DialogFragment {

    /**
     * The host activity receives this code in onActivityResult, so it must not clash with the
     * host's other request codes.
     */
    private static final int RC_LOCATION_SETTINGS = 10;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.location_disabled_title)
                .setMessage(R.string.location_disabled_message)
                .setPositiveButton(R.string.location_open_settings, this::onSettingsClick)
                .setNegativeButton(R.string.location_cancel, null)
                .create();
    }

    protected void onSettingsClick(DialogInterface dialog, int which) {
        // Started from the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult and not to this dialog, which closes after the click.
        requireActivity().startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_LOCATION_SETTINGS);
    }
}
