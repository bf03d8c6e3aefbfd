/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. k_2: where an image comes from: nothing (b_2), a content URI (c_2) or a file path (d_2).
 */
package t1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class k_2 {

    k_2() {
    }

    /** Null for no image; throws when an image is named but cannot be read. */
    public abstract Bitmap load(Context context) throws IOException;

    /** Decodes the stream and closes it; throws when it holds no image. */
    static Bitmap decode(InputStream in, String name) throws IOException {
        Bitmap bitmap;
        try (InputStream stream = in) {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        if (bitmap == null) throw new IOException("Cannot decode " + name);
        return bitmap;
    }

    public static final class b_2 extends k_2 {
        public static final b_2 INSTANCE = new b_2();

        private b_2() {
        }

        @Override
        public Bitmap load(Context context) {
            return null;
        }
    }

    public static final class c_2 extends k_2 {
        private final String uri;

        public c_2(String uri) {
            this.uri = uri;
        }

        @Override
        public Bitmap load(Context context) throws IOException {
            return decode(context.getContentResolver().openInputStream(Uri.parse(uri)), uri);
        }
    }

    public static final class d_2 extends k_2 {
        private final String path;

        public d_2(String path) {
            this.path = path;
        }

        @Override
        public Bitmap load(Context context) throws IOException {
            return decode(new FileInputStream(path), path);
        }
    }
}
