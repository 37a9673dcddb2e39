/*
 * Thin wrappers around the runtime permission request and the parsing of its answer. Each request
 * carries exactly one permission under the caller's request id.
 */
package si.valrinia.next.mobile.android.biro.valrinia.business.register_post;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for one runtime permission at a time; the answer comes back to the activity's
 * onRequestPermissionsResult, which checks it with isPermissionGranted.
 */
public class PermissionUtils {

    /**
     * @param finishActivity whether the screen is of no use without the permission; the callers'
     *                       onRequestPermissionsResult decide what a refusal does.
     */
    public static void requestPermission(Activity activity, int requestId, String permission, boolean finishActivity) {
        // The answer arrives asynchronously with requestId, in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    /** True when the answer holds the permission and it was granted. */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // Uses the first matching entry and assumes grantResults is aligned with grantPermissions.
        // If the permission is absent, or the arrays are empty, the result is false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
