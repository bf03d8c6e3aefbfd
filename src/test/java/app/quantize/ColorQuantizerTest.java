/*
 * Quantizes a 64 by 64 RGB gradient, checks for 256 three-byte palette entries, and sums
 * per-channel distance to each pixel's indexSearch entry.
 */
package app.quantize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorQuantizerTest {
    @Test
    public void mapsGradientOnto256CloseColours() {
        // 64 x 64 pixels in 4096 different colours, three bytes each
        byte[] pixels = new byte[64 * 64 * 3];
        for (int y = 0, i = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                pixels[i++] = (byte) (x * 4);
                pixels[i++] = (byte) (y * 4);
                pixels[i++] = (byte) ((x + y) * 2);
            }
        }
        ColorQuantizer quantizer = new ColorQuantizer(pixels, pixels.length, 10);
        byte[] palette = quantizer.quantize();
        assertEquals(256 * 3, palette.length);

        long error = 0;
        for (int i = 0; i < pixels.length; i++) {
            // i - i % 3 is the first byte of the pixel holding byte i: for i = 7 it is 6, so byte
            // 7 is compared with channel 1.
            int index = quantizer.indexSearch(pixels[i - i % 3] & 0xff, pixels[i - i % 3 + 1] & 0xff, pixels[i - i % 3 + 2] & 0xff);
            error += Math.abs((palette[index * 3 + i % 3] & 0xff) - (pixels[i] & 0xff));
        }
        // A total below 10 times the byte count means a mean channel error under 10.
        assertTrue("mean channel error " + error / pixels.length, error < 10L * pixels.length);
    }
}
