/*
 * Renders a QR code for a fixed URL through QrCodeGenerator and reads it back with ZXing's
 * QRCodeReader to check that the drawn pixels still decode to the same text. The first pass uses
 * no logo and style 1. The second pass uses style 3 and a solid red 64 by 64 PNG logo written to
 * the app cache directory. render sets every colour the same way in both passes, so the passes
 * differ only in style and logo. decode turns the bitmap into an ARGB array, binarizes it and
 * returns the decoded text.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGeneratorTest {
    private static final String CONTENT = "https://example.com/qr?id=42";

    @Test
    public void renderedCodeDecodesBackWithAndWithoutLogo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CONTENT, decode(render(app, null, 1)));

        File logo = new File(app.getCacheDir(), "logo.png");
        Bitmap logoBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logoBitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // PNG ignores the quality argument; the file only has to exist at a path the generator
            // can load.
            logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // round modules and a circular code outline around the logo
        Bitmap withLogo = render(app, logo.getAbsolutePath(), 3);
        // The solid red logo must show at pixel 256,256, and the code must still decode with that
        // area covered.
        assertEquals(Color.RED, withLogo.getPixel(256, 256));
        assertEquals(CONTENT, decode(withLogo));
    }

    private static Bitmap render(Application app, String logoPath, int style) {
        // setContent and setErrorCorrection return the generator and are chained; the other
        // setters are called on their own.
        QrCodeGenerator generator = new QrCodeGenerator(app).setContent(CONTENT).setErrorCorrection(1);
        generator.setLightColor(Color.WHITE);
        generator.setDarkColor(Color.BLUE);
        generator.setFrameColor(Color.BLACK);
        generator.setBallColor(Color.BLACK);
        generator.setHighlightColor(Color.WHITE);
        generator.setBackgroundColor(Color.WHITE);
        // Style 3 is paired with dark style 2, and every other style with dark style 1.
        generator.setDarkStyle(style == 3 ? 2 : 1);
        generator.setQrShapeStyle(style);
        generator.setLogoPath(logoPath);
        return generator.generateBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills the array row by row with stride w, the layout RecyclerView-free
        // RGBLuminanceSource expects; QRCodeReader throws if it finds no code, which fails the
        // test.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(image).getText();
    }
}
