/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. r_2: the background of the whole image: an optional image drawn over a colour, with its
 * opacity (0..1).
 */
package t1;

public final class r_2 {
    private final k_2 source;
    private final float alpha;
    private final a_2 scale;
    private final e0_2 color;

    public r_2(k_2 source, float alpha, a_2 scale, e0_2 color) {
        this.source = source;
        this.alpha = alpha;
        this.scale = scale;
        this.color = color;
    }

    public k_2 source() {
        return source;
    }

    public float alpha() {
        return alpha;
    }

    public e0_2 color() {
        return color;
    }
}
