/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. e0_2: one colour of the code: a solid colour, or unspecified (the role's default).
 */
package t1;

public abstract class e0_2 {

    e0_2() {
    }

    /** The colour to draw, fallback when unspecified. */
    public abstract int argb(int fallback);

    public static final class f extends e0_2 {
        private final int color;

        public f(int color) {
            this.color = color;
        }

        @Override
        public int argb(int fallback) {
            return color;
        }
    }

    public static final class h_2 extends e0_2 {
        public static final h_2 INSTANCE = new h_2();

        private h_2() {
        }

        @Override
        public int argb(int fallback) {
            return fallback;
        }
    }
}
