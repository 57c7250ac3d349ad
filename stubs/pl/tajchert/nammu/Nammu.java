// Stand-in for the Nammu permission library (pl.tajchert.nammu): runtime permissions through the
// platform API. A request whose permissions are all held answers granted at once; otherwise the
// system dialog is shown and the answer comes through onRequestPermissionsResult, which the
// activity forwards here.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs no setup call here, unlike the library's Nammu, which must first be given a context
 * through Nammu.init.
 */
public class Nammu {

    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();
    private static int nextRequestCode = 0x4e00;

    public static boolean hasPermission(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.permissionGranted();
            }
            return;
        }
        int requestCode = nextRequestCode++ & 0xffff;
        PENDING.put(requestCode, callback);
        if (callback != null) {
            callback.permissionApply();
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = PENDING.get(requestCode);
        if (callback == null) {
            return;
        }
        PENDING.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
