package app.colorutil;

/**
 * The colour settings a PixelFilter tests a pixel against; it declares no members of its own.
 */
public interface ColorSpec {
}
