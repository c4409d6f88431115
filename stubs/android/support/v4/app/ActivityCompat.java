/*
 * Stand-in for the support library's ActivityCompat: passes the permission request on to the
 * framework, whose answer reaches the activity's onRequestPermissionsResult.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the library, this has no fallback below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
