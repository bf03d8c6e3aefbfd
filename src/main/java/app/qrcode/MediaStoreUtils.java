/*
 * Keeps the system media index in step with image files. scanFile asks the media scanner to index
 * a written file. refreshMediaStore is meant for a file that has already been deleted: it picks a
 * method by API level.
 */
package app.qrcode;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

public abstract class MediaStoreUtils {
    /**
     * The scan runs asynchronously and its completion is only logged, so callers cannot wait for
     * the file to be indexed.
     */
    public static void scanFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context,
                new String[] {filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri)
                    {
                        Log.d("ExternalStorage", "Scanned " + path + ":");
                        Log.d("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public static void refreshMediaStore(Context context, String filePath) {
        // Below API 24, it builds a file Uri and broadcasts a scan request for it. On API 24 and
        // above, it deletes the index row for the path directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            Uri mediaUri = QrImageStorage.getImageUri(context, filePath);
            broadcastScanFile(context, mediaUri);
        } else {
            deleteFromMediaStore(context, filePath);
        }

    }
    private static void deleteFromMediaStore(Context context, String filePath) {
        //delete mediastore file index manually
        Uri dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Matches rows whose stored absolute path equals filePath. If the file was never indexed,
        // no rows are deleted.
        contentResolver.delete(
                dataUri, "_data=?",
                new String[] { filePath });
    }

    private static void broadcastScanFile(Context context, Uri mediaUri) {
        //scan file information to device
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(mediaUri);
            context.sendBroadcast(mediaScanIntent);

        } catch (Exception e) {


        }
    }
}
