/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. j_2: the drawing options (size, error correction, colours, shapes, code outline, background,
 * logo), made by its builder b_2. Without a logo none is drawn; without an outline the code is
 * square.
 */
package r1;

import t1.a_2;
import t1.c2_2;
import t1.d1_2;
import t1.e0_2;
import t1.k0_2;
import t1.k_2;
import t1.m0_2;
import t1.n0_2;
import t1.r_2;
import t1.s_2;
import t1.t1_2;
import t1.v0_2;

public final class j_2 {
    final int width;
    final int height;
    final h_2 errorLevel;
    final k0_2 colors;
    final c2_2 codeShape;
    final m0_2 shapes;
    final r_2 background;
    final d1_2 logo;

    private j_2(b_2 builder) {
        width = builder.width;
        height = builder.height;
        errorLevel = builder.errorLevel;
        colors = builder.colors;
        codeShape = builder.codeShape;
        shapes = builder.shapes;
        background = builder.background;
        logo = builder.logo;
    }

    public static final class b_2 {
        private final int width;
        private final int height;
        private h_2 errorLevel = h_2.Medium;
        private k0_2 colors = new k0_2(e0_2.h_2.INSTANCE, e0_2.h_2.INSTANCE, e0_2.h_2.INSTANCE,
                e0_2.h_2.INSTANCE, e0_2.h_2.INSTANCE, true);
        private c2_2 codeShape;
        private m0_2 shapes = new m0_2(t1_2.c_2.INSTANCE, t1_2.c_2.INSTANCE, n0_2.e_2.INSTANCE,
                s_2.e_2.INSTANCE, v0_2.c_2.INSTANCE);
        private r_2 background = new r_2(k_2.b_2.INSTANCE, 1f, a_2.c_2.INSTANCE, e0_2.h_2.INSTANCE);
        private d1_2 logo;

        public b_2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public b_2 h(h_2 level) {
            errorLevel = level;
            return this;
        }

        public b_2 f(k0_2 colors) {
            this.colors = colors;
            return this;
        }

        public b_2 e(c2_2 shape) {
            codeShape = shape;
            return this;
        }

        public b_2 g(m0_2 shapes) {
            this.shapes = shapes;
            return this;
        }

        public b_2 d(r_2 background) {
            this.background = background;
            return this;
        }

        public b_2 j(d1_2 logo) {
            this.logo = logo;
            return this;
        }

        public j_2 a() {
            return new j_2(this);
        }
    }
}
