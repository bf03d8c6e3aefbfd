/*
 * Checks and requests Android runtime permissions for storage, calendar, phone calls, camera and
 * location. Storage is checked by a static method; the other checks and the requests run on a
 * shared instance from getInstance. Check methods only read the granted state. The request
 * methods, and checkStoragePermission when access is missing, prompt only when the context is an
 * Activity. Each prompt uses its own request code (1003 storage, 1010 call, 1007 camera, 1012
 * calendar), which the Activity's permission-result callback must match to learn the outcome.
 */
package app.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static PermissionHelper instance = null;

    public static boolean hasStoragePermission(Context context) {
        // Since && binds tighter than ||, this reads as "outside M..R, or both granted". Storage
        // is checked only from API M up to, but not including, R; on API 30 or API 22 it returns
        // true without checking.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first call creates the shared instance, and every later call returns that same object.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean hasCalendarPermission(Context context) {
        // Below M, permissions are granted at install, so it returns true; otherwise read and
        // write calendar access must both be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCallPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission(Context context) {
        return  ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted; either one alone gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * force_with_q extends the check to R and later; below M it always returns true. A false
     * result means access was missing, so the caller should wait for the result with request code
     * 1003 before retrying.
     */
    public boolean checkStoragePermission(Context context, boolean force_with_q) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || force_with_q)) {
            boolean hasWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (hasWrite && hasRead) return true;

            // With a non-Activity context no prompt is shown, but the method still returns false.
            if (context instanceof Activity) ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1003
            );

            return false;
        }

        return true;
    }

    public void requestCallPhonePermission(Context context) {
        if (context instanceof Activity) ActivityCompat.requestPermissions(
                (Activity) context,
                new String[]{ Manifest.permission.CALL_PHONE},
                1010
        );
    }

    public void requestCameraPermission(Context context) {
        if (context instanceof Activity) ActivityCompat.requestPermissions(
                (Activity) context,
                new String[]{ Manifest.permission.CAMERA},
                1007
        );
    }

    public void requestCalendarPermission(Context context) {
        if (context instanceof Activity) ActivityCompat.requestPermissions(
                (Activity) context,
                new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR},
                1012
        );
    }
}
