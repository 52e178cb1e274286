package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symelor.weather.R;

/**
 * Explains why the location permission is needed. OK hands back to the host activity, which then
 * asks for the permission.
 */
public class LocationRationaleDialog extends DialogFragment {

    public interface Listener {
        void requestLocationPermission();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.location_rationale_title)
                .setMessage(R.string.location_rationale_message)
                .setPositiveButton(android.R.string.ok, this::onOkClick)
                .create();
    }

    private void onOkClick(DialogInterface dialog, int which) {
        ((Listener) requireActivity()).requestLocationPermission();
    }
}
