/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. b_2: the renderer. It encodes the text with zxing and draws the modules into a bitmap
 * of the asked size: the background, the code's outline, light and dark modules in their shapes
 * and colours, the finder patterns' frames and balls (laid on the highlight colour), and the logo
 * in the middle with a free band around it. The code keeps a quiet zone of two modules.
 */
package r1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import t1.CellShape;
import t1.c2_2;
import t1.d1_2;
import t1.k0_2;

public final class b_2 {
    private static final int QUIET_ZONE = 2;
    private static final int FINDER = 7;

    private final Context context;

    b_2(Context context) {
        this.context = context;
    }

    /**
     * Throws when the text does not fit in a code at the chosen level, or when a named logo or
     * background image cannot be read.
     */
    public Bitmap a(g_2 data, j_2 options, String charset) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        QRCode code = Encoder.encode(data.text(), options.errorLevel.level, hints);
        ByteMatrix matrix = code.getMatrix();
        int n = matrix.getWidth();

        k0_2 colors = options.colors;
        int light = colors.light().argb(Color.WHITE);
        int dark = colors.dark().argb(Color.BLACK);
        int frame = colors.frame().argb(dark);
        int ball = colors.ball().argb(dark);
        int highlight = colors.highlighting().argb(light);

        Bitmap bitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // background: its colour, then its image, if any, with its opacity
        canvas.drawColor(options.background.color().argb(Color.TRANSPARENT));
        Bitmap backgroundImage = options.background.source().load(context);
        if (backgroundImage != null) {
            paint.setAlpha(Math.round(255 * options.background.alpha()));
            canvas.drawBitmap(backgroundImage, null, new RectF(0, 0, options.width, options.height), paint);
            paint.setAlpha(255);
        }

        float cx = options.width / 2f;
        float cy = options.height / 2f;
        float side = Math.min(options.width, options.height);
        if (options.codeShape instanceof c2_2.a_2) {
            paint.setColor(light);
            canvas.drawCircle(cx, cy, side / 2, paint);
            side = side / ((c2_2.a_2) options.codeShape).padding();
        } else {
            paint.setColor(light);
            canvas.drawRect(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2, paint);
        }
        float module = side / (n + 2 * QUIET_ZONE);
        float left = cx - n * module / 2;
        float top = cy - n * module / 2;

        // the logo's area with its free band, where no module is drawn
        d1_2 logo = options.logo;
        Bitmap logoImage = logo != null ? logo.source().load(context) : null;
        RectF logoArea = null;
        RectF logoRect = null;
        if (logoImage != null) {
            float logoSide = n * module * logo.size();
            float padded = logoSide * (1 + 2 * logo.padding().fraction());
            logoRect = new RectF(cx - logoSide / 2, cy - logoSide / 2, cx + logoSide / 2, cy + logoSide / 2);
            logoArea = new RectF(cx - padded / 2, cy - padded / 2, cx + padded / 2, cy + padded / 2);
        }

        int[][] finders = {{0, 0}, {n - FINDER, 0}, {0, n - FINDER}};
        if (options.shapes.highlighting().highlightsFinders()) {
            paint.setColor(highlight);
            for (int[] finder : finders) {
                // the pattern and its one-module separator, kept inside the code
                float x0 = left + Math.max(finder[0] - 1, 0) * module;
                float y0 = top + Math.max(finder[1] - 1, 0) * module;
                float x1 = left + Math.min(finder[0] + FINDER + 1, n) * module;
                float y1 = top + Math.min(finder[1] + FINDER + 1, n) * module;
                canvas.drawRect(x0, y0, x1, y1, paint);
            }
        }

        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (inFinder(x, y, n)) continue;
                // edges on whole pixels, so neighbouring modules leave no seam between them
                RectF cell = new RectF(Math.round(left + x * module), Math.round(top + y * module),
                        Math.round(left + (x + 1) * module), Math.round(top + (y + 1) * module));
                if (logoArea != null && logoArea.contains(cell.centerX(), cell.centerY())) continue;
                boolean isDark = matrix.get(x, y) == 1;
                fill(canvas, paint, isDark ? options.shapes.darkPixel() : options.shapes.lightPixel(),
                        cell, null, isDark ? dark : light);
            }
        }

        for (int[] finder : finders) {
            float x0 = left + finder[0] * module;
            float y0 = top + finder[1] * module;
            RectF outer = new RectF(x0, y0, x0 + FINDER * module, y0 + FINDER * module);
            RectF inner = new RectF(outer.left + module, outer.top + module,
                    outer.right - module, outer.bottom - module);
            fill(canvas, paint, options.shapes.frame(), outer, inner, frame);
            RectF centre = new RectF(outer.left + 2 * module, outer.top + 2 * module,
                    outer.right - 2 * module, outer.bottom - 2 * module);
            fill(canvas, paint, options.shapes.ball(), centre, null, ball);
        }

        if (logoImage != null) {
            fill(canvas, paint, logo.shape(), logoArea, null, logo.backgroundColor().argb(light));
            Path clip = new Path();
            logo.shape().addTo(clip, logoRect);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawBitmap(logoImage, null, logoRect, paint);
            canvas.restore();
        }
        return bitmap;
    }

    private static boolean inFinder(int x, int y, int n) {
        boolean left = x < FINDER;
        boolean top = y < FINDER;
        return (left && top) || (x >= n - FINDER && top) || (left && y >= n - FINDER);
    }

    /** Fills the shape in rect, less the same shape in hole when one is given. */
    private static void fill(Canvas canvas, Paint paint, CellShape shape, RectF rect, RectF hole, int color) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        shape.addTo(path, rect);
        if (hole != null) shape.addTo(path, hole);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
