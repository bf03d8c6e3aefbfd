package app.qrcode.model;

import android.content.Context;
import android.graphics.Color;

import com.code.qr.reader.R;
import com.google.zxing.qrcode.decoder.Mode;

import java.io.Serializable;

/**
 * Everything needed to draw, show and store one created code: its content, QR encoding and style.
 * It travels between screens as a Serializable extra ("QR_ENCODE"). The style defaults are those
 * of a stored record: every shape 1, dark modules, frame and balls black, the rest white.
 */
public class QRGenConfig implements Serializable {

    public String id;                  // stored record id, null for a new code
    public String type;                // QR_URL, QR_TEXT, ...
    public String content;             // the encoded payload
    public String title;
    public boolean customTitle;
    public long createdTime;
    public int version;                // negative: taken from the content, not chosen
    public int errorCorrection = 1;    // 0..3 = L, M, Q, H
    public int modeBits;               // zxing Mode bits of the content
    public String fileName;            // base name of the saved PNG
    public String imagePath;           // full path of the saved PNG
    public String logoUri;             // logo file name, path or content:// URI

    public int logoShape = 1;
    public int qrShape = 1;
    public int darkShape = 1;
    public int frameShape = 1;
    public int ballShape = 1;

    public int lightColor = Color.WHITE;
    public int darkColor = Color.BLACK;
    public int frameColor = Color.BLACK;
    public int ballColor = Color.BLACK;
    public int highlightColor = Color.WHITE;
    public int qrBgColor = Color.WHITE;

    /** A code saved for the first time gets a file name from the current time. */
    public void prepareForSave() {
        if (fileName == null || fileName.isEmpty()) {
            fileName = "QR_" + System.currentTimeMillis();
        }
    }

    public static String getErrorLevelName(Context context, int level) {
        switch (level) {
            case 0:
                return context.getString(R.string.error_correct_level_low);
            case 2:
                return context.getString(R.string.error_correct_level_medium_high);
            case 3:
                return context.getString(R.string.error_correct_level_high);
            default:
                return context.getString(R.string.error_correct_level_medium);
        }
    }

    public static String getEncodeModeName(int modeBits) {
        try {
            return Mode.forBits(modeBits).name();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
