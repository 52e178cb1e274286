package dialogs;

/**
 * The LocationDialog under the name some widget configuration screens use.
 */
public class LocationPickerDialog extends LocationDialog {

    public interface OnLocationSelectedListener extends LocationDialog.Listener {
    }
}
