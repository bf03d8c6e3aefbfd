/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. m0_2: the shapes of the code's parts: dark modules, light modules, finder frames, finder
 * balls, and which areas are highlighted.
 */
package t1;

public final class m0_2 {
    private final t1_2 darkPixel;
    private final t1_2 lightPixel;
    private final n0_2 frame;
    private final s_2 ball;
    private final v0_2 highlighting;

    public m0_2(t1_2 darkPixel, t1_2 lightPixel, n0_2 frame, s_2 ball, v0_2 highlighting) {
        this.darkPixel = darkPixel;
        this.lightPixel = lightPixel;
        this.frame = frame;
        this.ball = ball;
        this.highlighting = highlighting;
    }

    public t1_2 darkPixel() {
        return darkPixel;
    }

    public t1_2 lightPixel() {
        return lightPixel;
    }

    public n0_2 frame() {
        return frame;
    }

    public s_2 ball() {
        return ball;
    }

    public v0_2 highlighting() {
        return highlighting;
    }
}
