/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. t1_2: the shape of one module (pixel) of the code: square, rounded, circle, rhombus or
 * star.
 */
package t1;

public abstract class t1_2 extends CellShape {

    t1_2(int kind) {
        super(kind);
    }

    t1_2(int kind, float corner) {
        super(kind, corner, true, true, true, true);
    }

    public static final class c_2 extends t1_2 {
        public static final c_2 INSTANCE = new c_2();

        private c_2() {
            super(SQUARE);
        }
    }

    public static final class e_2 extends t1_2 {
        public e_2() {
            super(ROUNDED, 0.25f);
        }
    }

    public static final class a_2 extends t1_2 {
        public a_2() {
            super(CIRCLE);
        }
    }

    public static final class d_2 extends t1_2 {
        public static final d_2 INSTANCE = new d_2();

        private d_2() {
            super(RHOMBUS);
        }
    }

    public static final class h_2 extends t1_2 {
        public static final h_2 INSTANCE = new h_2();

        private h_2() {
            super(STAR);
        }
    }
}
