package dialogs;

/**
 * The ThemeDialog under the name some widget configuration screens use.
 */
public class ThemePickerDialog extends ThemeDialog {

    public interface OnThemeSelectedListener extends ThemeDialog.Listener {
    }
}
