package encoder;

import java.io.OutputStream;

/**
 * Writes data to an OutputStream. getId names the encoding, so it can take part in cache keys.
 */
public interface Encoder {
    String getId();

    /**
     * Returns false when the data could not be written.
     */
    boolean encode(Object data, OutputStream os);
}
