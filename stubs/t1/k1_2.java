/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. k1_2: the shape the logo is cut to, with its padding around it.
 */
package t1;

public abstract class k1_2 extends CellShape {

    k1_2(int kind) {
        super(kind);
    }

    k1_2(int kind, float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        super(kind, corner, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static final class c_2 extends k1_2 {
        public static final c_2 INSTANCE = new c_2();

        private c_2() {
            super(SQUARE);
        }
    }

    /** Rounded corners, each chosen by its flag. */
    public static final class e_2 extends k1_2 {
        public e_2(float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            super(ROUNDED, corner, topLeft, topRight, bottomLeft, bottomRight);
        }
    }

    public static final class a_2 extends k1_2 {
        public static final a_2 INSTANCE = new a_2();

        private a_2() {
            super(CIRCLE);
        }
    }

    public static final class d_2 extends k1_2 {
        public static final d_2 INSTANCE = new d_2();

        private d_2() {
            super(RHOMBUS);
        }
    }
}
