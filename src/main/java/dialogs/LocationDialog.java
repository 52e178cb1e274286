package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symelor.weather.R;

import java.util.ArrayList;

/**
 * Lets the user pick one of the saved locations for a widget. Arguments: "extra_locations" (the
 * names, in the order of the caller's list) and "extra_locationIndex" (the current choice). The
 * chosen index goes to the hosting activity, which implements Listener.
 */
public class LocationDialog extends DialogFragment {

    public interface Listener {
        void onLocationSelected(int which);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> names = requireArguments().getStringArrayList("extra_locations");
        int checked = requireArguments().getInt("extra_locationIndex", 0);
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.widget_config_location)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    ((Listener) requireActivity()).onLocationSelected(which);
                    dismiss();
                })
                .create();
    }
}
