// Stand-in for support-v4's ActivityCompat.requestPermissions, which r7 lacks: hands on to the framework.
// It takes the place of r7's ActivityCompat, whose members the app does not call.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
