package listeners;

/**
 * A host that asks the user for the location permission.
 */
public interface PermissionRequestListener
{
	void requestLocationPermission();
}
