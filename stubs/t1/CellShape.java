/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves). This class is the stand-in's
 * own: what every shape stand-in in t1 shares, the outline of one plain shape (square, rounded
 * square, circle, rhombus, star) filling a given rectangle.
 */
package t1;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class CellShape {
    static final int SQUARE = 0;
    static final int ROUNDED = 1;
    static final int CIRCLE = 2;
    static final int RHOMBUS = 3;
    static final int STAR = 4;

    private final int kind;
    private final float corner;
    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomLeft;
    private final boolean bottomRight;

    CellShape(int kind) {
        this(kind, 0f, true, true, true, true);
    }

    /** corner is the corner radius as a part of the side, e.g. 0.25 for a quarter. */
    CellShape(int kind, float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.kind = kind;
        this.corner = corner;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public void addTo(Path path, RectF r) {
        float cx = r.centerX();
        float cy = r.centerY();
        switch (kind) {
            case ROUNDED:
                float rad = corner * Math.min(r.width(), r.height());
                float tl = topLeft ? rad : 0;
                float tr = topRight ? rad : 0;
                float br = bottomRight ? rad : 0;
                float bl = bottomLeft ? rad : 0;
                path.addRoundRect(r, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
                break;
            case CIRCLE:
                path.addOval(r, Path.Direction.CW);
                break;
            case RHOMBUS:
                path.moveTo(cx, r.top);
                path.lineTo(r.right, cy);
                path.lineTo(cx, r.bottom);
                path.lineTo(r.left, cy);
                path.close();
                break;
            case STAR:
                // five points, the inner corners at half the outer radius
                for (int i = 0; i < 10; i++) {
                    double angle = Math.PI * i / 5 - Math.PI / 2;
                    float radius = (i % 2 == 0 ? 0.5f : 0.25f) * Math.min(r.width(), r.height());
                    float x = cx + (float) (radius * Math.cos(angle));
                    float y = cy + (float) (radius * Math.sin(angle));
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                path.close();
                break;
            default:
                path.addRect(r, Path.Direction.CW);
        }
    }
}
