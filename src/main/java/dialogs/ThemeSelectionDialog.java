package dialogs;

/**
 * The ThemeDialog under the name some widget configuration screens use.
 */
public class ThemeSelectionDialog extends ThemeDialog {

    public interface Listener extends ThemeDialog.Listener {
    }
}
