/*
 * Stores QR images as PNG files in a QRCode folder under the public Pictures directory. Every name
 * has '/' removed and ".png" added, so save, check and delete resolve the same name to the same
 * file. Saving writes the file and then asks the media scanner to index it. Deleting removes the
 * file and refreshes the media index. getImageUri gives a file Uri below API 24 and a media store
 * Uri from API 24 on.
 */
package app.qrcode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.utility.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class QrImageStorage {
    /**
     * Returns true only when the file existed and was deleted. A missing folder is created and
     * gives false, as does a failed delete or any exception. For example, the name "a/b" targets
     * "ab.png".
     */
    public static boolean deleteQrImage(String qrName, Context context) {
        // Get the directory for the user's public pictures directory.
        // delete file from mediastore (files index)
        try {
            final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Removing '/' keeps the name to a single path segment inside the QRCode folder.
            final String qrNameFixed = qrName.replaceAll("/", "");
            File qrFolder = new File(picturesDir, "QRCode");
            if (!qrFolder.exists()) {
                //folder /QRCode doesn't exist, create the folder
                qrFolder.mkdirs();
                return false;
            }
            File qrCodeFile = new File(qrFolder, qrNameFixed + ".png");

            if (qrCodeFile.delete()) {
                // The media index is refreshed only after the file was actually deleted.
                MediaStoreUtils.refreshMediaStore(context, qrCodeFile.getAbsolutePath());
                return true;
            }
        } catch (Exception e) {

        }
        return false;

    }
    /**
     * FileProvider throws IllegalArgumentException if the file lies outside the paths configured
     * for this authority.
     */
    public static Uri getFileUri(Context context, File file) {
        String authority = "com.code.qr.reader.fileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }
    public static Uri getMediaStoreUri(String filePath, Context context) {

        ContentResolver resolver = context.getContentResolver();
        // Looks up rows whose DATA column equals the path, newest first by DATE_ADDED, so the
        // first row is the latest match.
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[] { MediaStore.Files.FileColumns._ID },
                MediaStore.Images.Media.DATA + " = ?",
                new String[] { filePath }, MediaStore.Images.Media.DATE_ADDED + " desc");
        cursor.moveToFirst();

        // With no matching row, it inserts a new row holding only the path and returns the Uri
        // from insert.
        if (cursor.isAfterLast()){
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return resolver.insert(MediaStore.Files.getContentUri("external"), values);
        }

        // Builds the Uri from the row id under the external files collection.
        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        // content://media/external/file/2358
        Uri mediaUri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(imageId)).build();
        cursor.close();

        return mediaUri;
    }
    public static Uri getImageUri(Context context, String path) {

        // Returns null at once for a missing context or a null or empty path.
        if (context == null || path == null || path.isEmpty()) {
            return null;
        }
        try {
            // Any exception from either branch is logged and the method returns null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File imageFile = new File(path);
                return Uri.fromFile(imageFile);
            } else {
                return getMediaStoreUri(path, context);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return null;
    }
    /**
     * Checking also creates the QRCode folder when it is missing, which makes the first check
     * return false.
     */
    public static boolean hasQrImage(String qrName, Context context) {
        // Get the directory for the user's public pictures directory.
        final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final String qrNameFixed = qrName.replaceAll("/", "");
        File qrFolder = new File(picturesDir, "QRCode");
        if (!qrFolder.exists()) {
            //folder /QRCode doesn't exist, create the folder
            qrFolder.mkdirs();
            return false;
        }
        File qrCodeFile = new File(qrFolder, qrNameFixed + ".png");


        return qrCodeFile.exists();
    }
    /**
     * A file with the same cleaned name is overwritten. IOException from the write reaches the
     * caller, and the returned absolute path is the file's path once writing has finished.
     */
    public static String saveQrImage(Bitmap bitmap, String qrNameFixed, Context context) throws IOException {

        // Get the directory for the user's public pictures directory.
        final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File qrFolder = new File(picturesDir, "QRCode");
        if (!qrFolder.exists()) {
            //folder /QRCode doesn't exist, create the folder
            qrFolder.mkdirs();
        }
        qrNameFixed = qrNameFixed.replaceAll("/", "");
        File qrCodeFile = new File(qrFolder, qrNameFixed + ".png");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 85 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, bytes);
        byte[] byteArray = bytes.toByteArray();
        //write the bytes in file
        try (FileOutputStream fo = new FileOutputStream(qrCodeFile)) {
            fo.write(byteArray);
        }
        // The scan is asynchronous, so the path is returned before the file may be indexed.
        MediaStoreUtils.scanFile(context, qrCodeFile.getAbsolutePath());
        return qrCodeFile.getAbsolutePath();
    }
}
