/*
 * Per-pixel test taking coordinates, the current color and a ColorSpec.
 */
package app.colorutil;

public interface PixelFilter {
    boolean test(int x, int y, int cur_color, ColorSpec colorSpec);
}
