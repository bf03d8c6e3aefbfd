/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. s_2: the shape of the ball (the centre) of the three finder patterns.
 */
package t1;

public abstract class s_2 extends CellShape {

    s_2(int kind) {
        super(kind);
    }

    s_2(int kind, float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        super(kind, corner, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static final class e_2 extends s_2 {
        public static final e_2 INSTANCE = new e_2();

        private e_2() {
            super(SQUARE);
        }
    }

    /** Rounded corners, each chosen by its flag. */
    public static final class g_2 extends s_2 {
        public g_2(float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            super(ROUNDED, corner, topLeft, topRight, bottomLeft, bottomRight);
        }
    }

    public static final class c_2 extends s_2 {
        public c_2() {
            super(CIRCLE);
        }
    }

    public static final class f extends s_2 {
        public static final f INSTANCE = new f();

        private f() {
            super(RHOMBUS);
        }
    }
}
