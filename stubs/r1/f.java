/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. f: makes the renderer.
 */
package r1;

import android.content.Context;

public final class f {

    private f() {
    }

    public static b_2 a(Context context, n_2 threadPolicy) {
        return new b_2(context);
    }
}
