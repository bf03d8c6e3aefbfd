/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. e1_2: the free band around the logo, as a part of the logo's side: a_2 gives one, c_2 none.
 * No module is drawn in the logo's area or its band.
 */
package t1;

public abstract class e1_2 {

    e1_2() {
    }

    public abstract float fraction();

    public static final class a_2 extends e1_2 {
        private final float fraction;

        public a_2(float fraction) {
            this.fraction = fraction;
        }

        @Override
        public float fraction() {
            return fraction;
        }
    }

    public static final class c_2 extends e1_2 {
        public static final c_2 INSTANCE = new c_2();

        private c_2() {
        }

        @Override
        public float fraction() {
            return 0f;
        }
    }
}
