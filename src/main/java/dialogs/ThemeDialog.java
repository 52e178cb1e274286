package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symelor.weather.R;

/**
 * Lets the user pick a widget theme: 0 light, 1 dark, 2 follow the system. Argument
 * "extra_theme_selection" is the current theme. The choice goes to the hosting activity, which
 * implements Listener.
 */
public class ThemeDialog extends DialogFragment {

    public interface Listener {
        void onThemeSelected(int theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] themes = {getString(R.string.theme_light), getString(R.string.theme_dark),
                getString(R.string.theme_system_default)};
        int checked = requireArguments().getInt("extra_theme_selection", 2);
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.widget_config_theme)
                .setSingleChoiceItems(themes, checked, (dialog, which) -> {
                    ((Listener) requireActivity()).onThemeSelected(which);
                    dismiss();
                })
                .create();
    }
}
