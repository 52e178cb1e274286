package dialogs;

/**
 * The PermissionDialog under the name the Weekly widget's configuration screen uses; its host
 * answers requestStoragePermission.
 */
public class PermissionRationaleDialog extends PermissionDialog {

    public interface OnPermissionRequestListener {
        void requestStoragePermission();
    }

    @Override
    protected void onAllow() {
        ((OnPermissionRequestListener) requireActivity()).requestStoragePermission();
    }
}
