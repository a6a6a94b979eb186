/*
 * Requests and checks the external storage read and write permissions, asking from either an
 * activity or a fragment so that the answer reaches that caller's result callback. Requests are
 * made only on API 23 and up, since earlier versions grant these permissions at install;
 * checkStoragePermission forwards to the private check.
 */
package learn.draw.free.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    /**
     * 权限申请
     */
    public static void requestStoragePermission(Activity activity, int requestCode) {
        // Below API 23 nothing is requested, so no result callback with requestCode arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = ArrayUtils.asArray(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
            activity.requestPermissions(permissions, requestCode);
        }
    }
    /**
     * 权限申请
     */
    public static void  requestStoragePermissionFromFragment(Fragment fragment, int requestCode) {
        // A null fragment or one with no activity is skipped without a request.
        if (fragment != null && fragment.getActivity() != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permissions = ArrayUtils.asArray(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                // Asking through the fragment sends the answer to the fragment's own
                // onRequestPermissionsResult rather than the activity's.
                fragment.requestPermissions(permissions,requestCode);
            }
        }
    }

    /**
     * 权限判定
     */
    private static boolean hasStoragePermission(Activity activity) {
        // Returns true on API 23+ when both storage permissions are granted, and always true
        // below API 23. A null or finishing activity gives false.
        if (activity == null || activity.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * 权限检测
     */
    public static boolean checkStoragePermission(Activity activity) {
        return hasStoragePermission(activity);
    }

}
