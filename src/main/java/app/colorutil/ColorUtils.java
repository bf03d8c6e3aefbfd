/*
 * Packs four color channels into one ARGB int, each channel first passed through MathKt.clampInt
 * with bounds 0 and 255.
 */
package app.colorutil;

import app.math.MathKt;

public abstract class ColorUtils {
    public static final int argb(int alpha, int red, int green, int blue) {
        // Alpha lands in bits 24 to 31, so any alpha of 128 or more makes the result negative;
        // e.g. (255, 16, 32, 48) gives 0xFF102030.
        return ((MathKt.clampInt(alpha, 0, 255) << 24)
                | (MathKt.clampInt(red, 0, 255) << 16)
                | (MathKt.clampInt(green, 0, 255) << 8)
                | MathKt.clampInt(blue, 0, 255));
    }

    public static final int argbFromLong(long value) {
        // Only the low 32 bits are read, each byte masked to 0..255; e.g. 0x1FF102030L yields 255,
        // 16, 32, 48 and the higher bit is dropped.
        int alpha = (int) (value >> 24 & 0xff);
        int red = (int) (value >> 16 & 0xff);
        int green = (int) (value >> 8 & 0xff);
        int blue = (int) (value & 0xff);
        return argb(alpha, red, green, blue);
    }
}
