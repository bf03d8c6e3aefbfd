/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. a_2: how an image is fitted to its area; c_2 stretches it to fill the area.
 */
package t1;

public abstract class a_2 {

    a_2() {
    }

    public static final class c_2 extends a_2 {
        public static final c_2 INSTANCE = new c_2();

        private c_2() {
        }
    }
}
