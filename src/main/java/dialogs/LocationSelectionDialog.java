package dialogs;

/**
 * The LocationDialog under the name some widget configuration screens use.
 */
public class LocationSelectionDialog extends LocationDialog {

    public interface Listener extends LocationDialog.Listener {
    }
}
