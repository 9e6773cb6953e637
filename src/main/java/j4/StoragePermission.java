/*
 * Checks READ_EXTERNAL_STORAGE. When it is missing, this starts the system request and returns
 * false at once; the user's answer arrives later in the activity's onRequestPermissionsResult with
 * request code 1, which that callback must match.
 */
package j4;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class StoragePermission {
    /** Storage permission: asks for it if not granted; returns whether it is granted. */
    public static boolean checkAndRequest(Activity activity) {
        // The app targets SDK 30, where reading videos takes READ_EXTERNAL_STORAGE on every platform.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return false;
    }
}
