/*
 * Renders a styled QR code bitmap from settings held in fields. Callers set the content and
 * options with setters, then call generateBitmap. That method turns the colors, style numbers,
 * background and optional logo into one options object and renders it. If rendering with a logo
 * fails, it retries once without the logo, and it returns null when no attempt succeeds. The
 * static encode method builds a plain ZXing QRCode matrix on its own, without using any of these
 * fields.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.HashMap;
import java.util.Map;

import r1.f;
import r1.g_2;
import r1.n_2;

import t1.a_2;
import t1.c2_2;
import t1.d1_2;
import t1.e0_2;
import t1.e1_2;
import t1.k0_2;
import t1.k1_2;
import t1.m0_2;
import t1.n0_2;
import t1.t1_2;
import t1.v0_2;

public class QrCodeGenerator {
    private Context context;
    private String content;

    private int margin = 4;

    /**
     * Passed to the builder constructor. No setter changes them, so every bitmap is built with 512
     * by 512.
     */
    private int width = 512;
    private int height = 512;

    /**
     * Numbered 0 to 3. generateBitmap maps it through toLibraryErrorLevel, and any other number
     * falls back to medium.
     */
    private int errorCorrection;

    private String logoPath;

    private int lightColor;
    private int darkColor;
    private int frameColor;
    private int ballColor;
    private int highlightColor;
    private int ballStyle;
    private int darkStyle;
    private int frameStyle;
    private int logoStyle;
    private int backgroundColor;

    private int qrShapeStyle;

    /**
     * Kept in step by setErrorCorrection. generateBitmap derives its level from errorCorrection
     * instead.
     */
    private ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.M;


    public QrCodeGenerator(Context context) {

        this.context = context;
    }

    public QrCodeGenerator setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Stores both the raw number and the ZXing level, so both mappings stay tied to one input.
     */
    public QrCodeGenerator setErrorCorrection(int errorCorrection) {
        this.errorCorrection = errorCorrection;
        errorLevel = toErrorCorrectionLevel(errorCorrection);

        return this;
    }

    /**
     * Style numbers 1 to 4 each pick a shape. Style 2 passes 0.25f and four true flags. Zero and
     * any other number get the same shape as style 1.
     */
    private t1.s_2 createBallShape() {
        t1.s_2 ballShape;
        switch (ballStyle) {
            case 1:
                ballShape = t1.s_2.e_2.INSTANCE;
                break;

            case 2:
                ballShape = new t1.s_2.g_2(0.25f, true, true, true, true);
                break;

            case 3:
                ballShape = new t1.s_2.c_2();
                break;
            case 4:
                ballShape = t1.s_2.f.INSTANCE;
                break;
            default:
                ballShape = t1.s_2.e_2.INSTANCE;
        }
        return ballShape;
    }
    private t1_2 createDarkShape() {
        t1_2 darkShape;
        // Unknown shape numbers, including 0, fall back to the same shape as style 1.
        switch (darkStyle) {
            case 1:
                darkShape =  t1_2.c_2.INSTANCE;
                break;
            case 2:
                // Styles 2 and 3 create a new object on each call, while the other styles reuse a
                // shared INSTANCE.
                darkShape = new t1_2.e_2();
                break;
            case 3:
                darkShape = new t1_2.a_2();
                break;
            case 4:
                darkShape = t1_2.d_2.INSTANCE;
                break;

            case 5:
                darkShape = t1_2.h_2.INSTANCE;
                break;

            default:
                darkShape = t1_2.c_2.INSTANCE;
        }
        return darkShape;
    }
    /**
     * Only three frame styles exist. Style 4 and any unknown number, including 0, fall back to
     * style 1.
     */
    private n0_2 createFrameShape() {
        n0_2 frameShape;
        switch (frameStyle) {
            case 1:
                frameShape = n0_2.e_2.INSTANCE;
                break;

            case 2:
                frameShape = new n0_2.f(0.25f, true, true, true, true);
                break;

            case 3:
                frameShape = new n0_2.c_2();
                break;

            default:
                frameShape = n0_2.e_2.INSTANCE;
        }
        return frameShape;
    }
    private k1_2 createLogoShape() {
        k1_2 logoShape;
        // Unknown logo shape numbers, including 0, fall back to the same shape as style 1.
        switch (logoStyle) {
            case 1:
                logoShape = k1_2.c_2.INSTANCE;
                break;

            case 2:
                logoShape = new k1_2.e_2(0.25f, true, true, true, true);
                break;

            case 3:
                logoShape = k1_2.a_2.INSTANCE;
                break;

            case 4:
                logoShape = k1_2.d_2.INSTANCE;
                break;
            default:
                logoShape = k1_2.c_2.INSTANCE;
        }
        return logoShape;
    }
    /**
     * Style 1 and any out-of-range number, such as -1 or 7, give M. The numbering matches
     * toLibraryErrorLevel case by case, so both paths read one setting the same way.
     */
    public static ErrorCorrectionLevel toErrorCorrectionLevel(int errorCorrectionLevel) {
        //0: lowest: 7 %
        //1: 15 %
        //2: 25 %
        //3: highest: 30%
        switch (errorCorrectionLevel) {
            case 0:
                return ErrorCorrectionLevel.L;
            case 2:
                return ErrorCorrectionLevel.Q;
            case 3:
                return ErrorCorrectionLevel.H;
            default:
                return ErrorCorrectionLevel.M;
        }


    }
    public static r1.h_2 toLibraryErrorLevel(int errorCorrectionLevel) {
        //0: lowest: 7 %
        //1: 15 %
        //2: 25 %
        //3: highest: 30%
        switch (errorCorrectionLevel) {
            case 0:
                return r1.h_2.Low;
            case 2:
                return r1.h_2.MediumHigh;
            case 3:
                return r1.h_2.High;
            default:
                return r1.h_2.Medium;
        }


    }
    /**
     * Returns the ZXing matrix, not a bitmap, with the text encoded as UTF-8. Any exception, such
     * as null text or text too long for the level, gives null.
     */
    public static QRCode encode(String initText, int errorCorrectionLevel) {
        try {
            Map hintMap = new HashMap();
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            ErrorCorrectionLevel errorLevel = toErrorCorrectionLevel(errorCorrectionLevel);
            return Encoder.encode(initText, errorLevel, hintMap);

        } catch (Exception ex) {

        }return null;
    }
    public Bitmap generateBitmap() {
        // Both logged durations count from here, so the second one includes the time of the failed
        // first attempt.
        long durationStart = System.currentTimeMillis();
        // setContent must be called first, because content is read here as it is.
        g_2.a_2 qrData = new g_2.a_2(content);
        r1.j_2.b_2 builder = new r1.j_2.b_2(width,height);
        builder.h(toLibraryErrorLevel(errorCorrection));
        // The colors are passed in a fixed order: light, dark, frame, ball, highlight, followed by
        // true. Any color never set stays 0.
        builder.f(new k0_2(
                        new e0_2.f(lightColor),
                        new e0_2.f(darkColor),
                        new e0_2.f(frameColor),
                        new e0_2.f(ballColor),
                        new e0_2.f(highlightColor),
                        true
                ));

        // Only QR shape style 3 adds this extra option; other styles leave the builder default.
        if (qrShapeStyle == 3) {
            builder.e(new c2_2.a_2(1.3f));
        }
        // The second argument is fixed here and is not controlled by any setter.
        builder.g(new m0_2(createDarkShape(),
                t1_2.c_2.INSTANCE,
                createFrameShape(),
                createBallShape(),
                v0_2.c_2.INSTANCE));
        // backgroundColor is 0 unless setBackgroundColor was called.
        t1.r_2 background = new t1.r_2(
                t1.k_2.b_2.INSTANCE,
                1f,
                a_2.c_2.INSTANCE,
                new e0_2.f(backgroundColor));
        builder.d(background);

        if (logoPath != null && !logoPath.isEmpty()) {
            if (logoPath.startsWith("content://")) {
                builder.j(new d1_2(
                        new t1.k_2.c_2(logoPath),
                        0.2f,
                        new e1_2.a_2(0.1f),
                        createLogoShape(),
                        a_2.c_2.INSTANCE,
                        new e0_2.f(Color.WHITE)

                ));
            } else {
                builder.j(new d1_2(
                        new t1.k_2.d_2(logoPath),
                        0.2f,
                        new e1_2.a_2(0.1f),
                        createLogoShape(),
                        a_2.c_2.INSTANCE,
                        new e0_2.f(Color.WHITE)

                ));
            }



        }


        // Renderer

        r1.b_2 renderer = f.a(context, n_2.SingleThread);
        Bitmap renderedBitmap = null;
        try {
            // builder.a() is called again on each attempt, so the retry is built with the
            // replacement logo setting.
            renderedBitmap = renderer.a(qrData, builder.a(), "UTF-8");
            Log.d("qrcode", "duration gen qr=" + (System.currentTimeMillis()-durationStart));
            return renderedBitmap;
        } catch (Exception e) {
            Log.d("qrcode", "encode fail: " + e.getMessage(), e);
            // Only a render with a logo gets a retry. Without a logo, the first failure is logged
            // and the method falls through to null.
            if (logoPath != null && !logoPath.isEmpty()) {
                // retry without the logo
                builder.j(new d1_2(
                        t1.k_2.b_2.INSTANCE,
                        0.2f,
                        e1_2.c_2.INSTANCE,
                        k1_2.c_2.INSTANCE,
                        a_2.c_2.INSTANCE,
                        e0_2.h_2.INSTANCE

                ));
                try {
                    renderedBitmap = renderer.a(qrData, builder.a(), "UTF-8");
                    Log.d("qrcode", "duration gen qr2=" + (System.currentTimeMillis()-durationStart));
                    return renderedBitmap;
                } catch (Exception e1) {
                    Log.d("qrcode", "encode fail2: " + e1.getMessage(), e1);
                }
            }

        }
        // Reached when every attempt has failed, so callers must handle a null bitmap.
        return null;


    }

    /**
     * These setters return void, unlike setContent and setErrorCorrection, so they cannot be
     * chained. They take effect only on the next generateBitmap call.
     */
    public void setLightColor(int color) {
        lightColor = color;
    }
    public void setDarkColor(int color) {
        darkColor = color;
    }
    public void setFrameColor(int color) {
        frameColor = color;
    }
    public void setBallColor(int color) {
        ballColor = color;
    }
    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    /**
     * Each style number is turned into a shape only inside the matching create...Shape method, at
     * render time.
     */
    public void setBallStyle(int ballStyle) {
        this.ballStyle = ballStyle;
    }
    public void setDarkStyle(int darkStyle) {
        this.darkStyle = darkStyle;
    }
    public void setFrameStyle(int frameShapeStyle) {
        this.frameStyle = frameShapeStyle;
    }
    public void setLogoStyle(int logoStyle) {
        this.logoStyle = logoStyle;
    }
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public void setQrShapeStyle(int qrShapeStyle) {
        this.qrShapeStyle = qrShapeStyle;
    }
}
