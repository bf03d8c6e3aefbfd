/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. h_2: the error-correction level, as zxing's L, M, Q and H.
 */
package r1;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public enum h_2 {
    Low(ErrorCorrectionLevel.L),
    Medium(ErrorCorrectionLevel.M),
    MediumHigh(ErrorCorrectionLevel.Q),
    High(ErrorCorrectionLevel.H);

    final ErrorCorrectionLevel level;

    h_2(ErrorCorrectionLevel level) {
        this.level = level;
    }
}
