/*
 * Checks that ColorUtils.argb clamps each channel into 0..255 and that argbFromLong drops the bits
 * above the low 32.
 */
package app.colorutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorUtilsTest {
    @Test
    public void channelsSaturateAndHighBitsDrop() {
        assertEquals(0xFF0080FF, ColorUtils.argb(300, -5, 128, 255));
        assertEquals(0xFF00FF00, ColorUtils.argbFromLong(0x1FF00FF00L));
    }
}
