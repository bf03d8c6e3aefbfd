/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. g_2: what the code holds; a_2 is plain text.
 */
package r1;

public abstract class g_2 {

    g_2() {
    }

    abstract String text();

    public static final class a_2 extends g_2 {
        private final String text;

        public a_2(String text) {
            this.text = text;
        }

        @Override
        String text() {
            return text;
        }
    }
}
