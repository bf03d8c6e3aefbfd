/*
 * Copies an InputStream onto an OutputStream through a pooled byte buffer and reports whether the
 * copy reached the end of the input. encode casts its data to InputStream before delegating to
 * encodeStream. Neither stream is closed here.
 */
package app.loader;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import encoder.Encoder;
import pool.ByteArrayPool;

public class StreamEncoder implements Encoder {


    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        return encodeStream((InputStream) data, os);
    }

    public boolean encodeStream(InputStream data, OutputStream output) {
        // The buffer is borrowed from the shared pool and goes back in the finally block, whether
        // the copy succeeds or fails.
        byte[] buffer = ByteArrayPool.get().getBytes();
        boolean success = false;
        try {
            int read;
            while ((read = data.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Set only after read returns -1, so any IOException partway through makes the result
            // false.
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            ByteArrayPool.get().releaseBytes(buffer);
        }
        return success;
    }
}
