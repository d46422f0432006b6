/*
 * Checks the read and write storage permissions and asks, in one request, only for those not yet
 * granted. The activity gets the answer in its permission result callback, under REQUEST_STORAGE.
 */
package imageone.PermissionUtil;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the storage permissions that the app has not been granted yet.
 */
public class PermissionUtils {

    /**
     * The code the activity's result callback matches to recognise this request.
     */
    public static final int REQUEST_STORAGE = 101;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void verifyPermission(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When both are granted nothing is requested and no callback follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_STORAGE);
        }
    }
}
