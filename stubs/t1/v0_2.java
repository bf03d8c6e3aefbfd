/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. v0_2: which areas are laid on the highlight colour; c_2 marks the three finder patterns with
 * their separators.
 */
package t1;

public abstract class v0_2 {

    v0_2() {
    }

    public abstract boolean highlightsFinders();

    public static final class c_2 extends v0_2 {
        public static final c_2 INSTANCE = new c_2();

        private c_2() {
        }

        @Override
        public boolean highlightsFinders() {
            return true;
        }
    }
}
