// Stand-in for the Nammu permission library (pl.tajchert.nammu): the outcome of a permission
// request. permissionApply is called just before the system asks the user.
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();

    void permissionApply();
}
