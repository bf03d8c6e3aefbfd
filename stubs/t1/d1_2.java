/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. d1_2: the logo in the middle of the code: its image, its side as a part of the code's side,
 * its free band, the shape it is cut to, how it is fitted, and the colour under it.
 */
package t1;

public final class d1_2 {
    private final k_2 source;
    private final float size;
    private final e1_2 padding;
    private final k1_2 shape;
    private final a_2 scale;
    private final e0_2 backgroundColor;

    public d1_2(k_2 source, float size, e1_2 padding, k1_2 shape, a_2 scale, e0_2 backgroundColor) {
        this.source = source;
        this.size = size;
        this.padding = padding;
        this.shape = shape;
        this.scale = scale;
        this.backgroundColor = backgroundColor;
    }

    public k_2 source() {
        return source;
    }

    public float size() {
        return size;
    }

    public e1_2 padding() {
        return padding;
    }

    public k1_2 shape() {
        return shape;
    }

    public e0_2 backgroundColor() {
        return backgroundColor;
    }
}
