/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. c2_2: the outline of the whole code. a_2 is the circle: the code sits in a circle of light
 * colour whose diameter is the given factor times the code's side.
 */
package t1;

public abstract class c2_2 {

    c2_2() {
    }

    public static final class a_2 extends c2_2 {
        private final float padding;

        public a_2(float padding) {
            this.padding = padding;
        }

        public float padding() {
            return padding;
        }
    }
}
