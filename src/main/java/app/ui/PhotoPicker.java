/*
 * Fragment base for picking an image. It chooses between the system photo picker and a subclass's
 * own gallery flow, using a flag stored in SharedPreferences that flips each time the
 * permission-failure dialog is shown. requestStoragePermission checks or requests the storage
 * permission for the Android version in use and stamps the request time used by
 * hasDebounceElapsed. Picked Uris go to handleImage, and any exception it throws is routed to
 * onImageSelectFailed.
 */
package app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.code.qr.reader.R;

public abstract class PhotoPicker extends BaseFragment {

    /**
     * Stamped whenever a permission request is started, and read by hasDebounceElapsed.
     */
    protected long lastRequestTime = 0;
    
    /**
     * Registered only on Android R and later, and only in onCreate, because activity-result
     * launchers must be registered before the fragment starts. It stays null on older versions.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> launcher;
    
    /**
     * The picker returns null when the user leaves without choosing, and that case is only logged.
     */
    private void onImageSelected(Uri uri) {
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);
            try {
                handleImage(uri);
            } catch (Exception e) {
                Log.d("PhotoPicker", "process result select image err: " + e.getMessage(), e);
                onImageSelectFailed();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The callback runs on the main thread with the chosen Uri, or null.
            launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    uri -> onImageSelected(uri));
        }
    }

    /**
     * Returns true when no request is needed: below M, on Android 14 and later where nothing is
     * checked here, or when the permission is already granted. Returns false after starting a
     * request, whose outcome arrives through the fragment's permission result callback.
     */
    protected boolean requestStoragePermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 13 grants READ_MEDIA_IMAGES in place of the storage permissions, so only
                // that one is checked and requested there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (getContext().checkSelfPermission(
                                Manifest.permission.READ_MEDIA_IMAGES)
                                == PackageManager.PERMISSION_GRANTED
                        ) {
                            return true;
                        }else {
                            lastRequestTime = System.currentTimeMillis();
                            requestPermissions(new String[] {
                                    Manifest.permission.READ_MEDIA_IMAGES
                            }, requestCode);
                            return false;
                        }
                } else {
                    if(ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){

                        lastRequestTime = System.currentTimeMillis();
                        // From M up to Android 12, read and write storage are requested together,
                        // but only the read permission is checked.
                        requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, requestCode);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    protected boolean hasDebounceElapsed() {
        // Strictly more than 700 ms since the last request is required. A stamp at 5000 ms gives
        // false at 5700 ms and true at 5701 ms.
        return System.currentTimeMillis() - lastRequestTime > 700;
    }

    protected void onImageSelectFailed() {

    }

    protected void startPick() {
        // The system photo picker is used only on Android R or later, with the stored flag set and
        // the picker available. In every other case, including a null context where the flag reads
        // false, the subclass's pickFromGallery runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && hasGalleryError(getContext())
                && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(getContext())) {
            launchPhotoPicker();
        } else {
            pickFromGallery();
        }
    }

    protected abstract void handleImage(Uri uri);

    protected abstract void pickFromGallery();
    
    protected void launchPhotoPicker() {
        // Requests images only. The result reaches onImageSelected through the callback registered
        // in onCreate.
        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }
    
    private static void runOnDismiss(Runnable runnable, DialogInterface dialog) {
        runnable.run();
    }
    
    /**
     * Does nothing when the fragment has no context. The OK button has no handler and only closes
     * the dialog.
     */
    protected void showPermissionDialog(Runnable callable) {
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.msg_gallery_permission_fail)
                .setPositiveButton(R.string.qrcode_lbl_ok, null);

        Dialog dialog = builder.create();
        // Touching outside does not close the dialog, though it can still be dismissed in other
        // ways, and callable runs on every kind of dismissal.
        dialog.setCanceledOnTouchOutside(false);

        if (callable != null) {
            dialog.setOnDismissListener(dialog1 -> runOnDismiss(callable, dialog1));
        }

        dialog.show();

        // Flips the stored flag, so the next startPick on Android R or later switches between the
        // system picker and pickFromGallery.
        toggleGalleryError(getContext());
    }
    
    
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // The flag is kept per app in the "access_img_pref" file under the key
        // "run_gallery_error".
        return context.getSharedPreferences("access_img_pref", Context.MODE_PRIVATE);
    }

    /**
     * A null context makes this a silent no-op. apply writes asynchronously, but later reads in
     * the same process see the new value.
     */
    public static void setGalleryError(Context context, boolean enabled) {
        SharedPreferences pref = getPreferences(context);
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("run_gallery_error", enabled);
        editor.apply();
    }

    /**
     * Defaults to false when the context is null or the key was never written.
     */
    public static boolean hasGalleryError(Context context) {
        SharedPreferences pref = getPreferences(context);
        if (pref == null) {
            return false;
        }
        return pref.getBoolean("run_gallery_error", false);
    }

    public static void toggleGalleryError(Context context) {
        // Below Android R the stored flag is never flipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setGalleryError(context, !hasGalleryError(context));
        }
    }
}
