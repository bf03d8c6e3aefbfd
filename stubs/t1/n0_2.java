/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. n0_2: the shape of the frame (the outer ring) of the three finder patterns.
 */
package t1;

public abstract class n0_2 extends CellShape {

    n0_2(int kind) {
        super(kind);
    }

    n0_2(int kind, float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        super(kind, corner, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static final class e_2 extends n0_2 {
        public static final e_2 INSTANCE = new e_2();

        private e_2() {
            super(SQUARE);
        }
    }

    /** Rounded corners, each chosen by its flag. */
    public static final class f extends n0_2 {
        public f(float corner, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            super(ROUNDED, corner, topLeft, topRight, bottomLeft, bottomRight);
        }
    }

    public static final class c_2 extends n0_2 {
        public c_2() {
            super(CIRCLE);
        }
    }
}
