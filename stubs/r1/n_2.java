/*
 * Part of the stand-in for the custom QR-code renderer that QrCodeGenerator calls under the
 * obfuscated packages r1 and t1 (a library no registry here serves), kept under the names the code
 * calls. n_2: how the renderer may use threads; this stand-in always draws on the calling
 * thread.
 */
package r1;

public enum n_2 {
    SingleThread
}
