package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symelor.weather.R;

/**
 * Explains why the widget preview wants to read storage (the wallpaper). Allow asks the hosting
 * activity, which implements Listener, to request the permission.
 */
public class PermissionDialog extends DialogFragment {

    public interface Listener {
        void requestPermission();
    }

    protected void onAllow() {
        ((Listener) requireActivity()).requestPermission();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.widget_config_permission)
                .setMessage(R.string.widget_config_permission_message)
                .setPositiveButton(R.string.widget_config_allow, (dialog, which) -> onAllow())
                .setNegativeButton(R.string.widget_config_not_now, null)
                .create();
    }
}
