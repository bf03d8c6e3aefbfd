/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. k0_2: the colours of the code: light modules, dark modules, finder frames, finder balls and
 * the highlighted areas. The symmetry flag is kept; the plain shapes drawn here are symmetric
 * anyway.
 */
package t1;

public final class k0_2 {
    private final e0_2 light;
    private final e0_2 dark;
    private final e0_2 frame;
    private final e0_2 ball;
    private final e0_2 highlighting;
    private final boolean symmetry;

    public k0_2(e0_2 light, e0_2 dark, e0_2 frame, e0_2 ball, e0_2 highlighting, boolean symmetry) {
        this.light = light;
        this.dark = dark;
        this.frame = frame;
        this.ball = ball;
        this.highlighting = highlighting;
        this.symmetry = symmetry;
    }

    public e0_2 light() {
        return light;
    }

    public e0_2 dark() {
        return dark;
    }

    public e0_2 frame() {
        return frame;
    }

    public e0_2 ball() {
        return ball;
    }

    public e0_2 highlighting() {
        return highlighting;
    }
}
