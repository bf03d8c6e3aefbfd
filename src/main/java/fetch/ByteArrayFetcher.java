/*
 * Serves a byte array held in memory as an InputStream, with a caller-given id.
 */
package fetch;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.bumptech.glide.Priority;

public class ByteArrayFetcher implements DataFetcher<InputStream> {
    private final byte[] data;
    private final String id;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public void close() {
        // Do nothing.
    }

    @Override
    public InputStream loadData(Priority priority) {
        // Each call wraps the same array in a new stream; nothing is opened, so close has nothing
        // to release.
        return new ByteArrayInputStream(data);
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }
}
