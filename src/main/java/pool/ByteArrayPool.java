package pool;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A process-wide pool of 64 KB copy buffers, so stream copies do not allocate a new buffer each
 * time. At most 32 released buffers are kept.
 */
public final class ByteArrayPool {
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final int MAX_POOLED = 32;
    private static final ByteArrayPool POOL = new ByteArrayPool();

    private final Queue<byte[]> buffers = new ArrayDeque<>();

    private ByteArrayPool() {
    }

    public static ByteArrayPool get() {
        return POOL;
    }

    public byte[] getBytes() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    /**
     * Takes a buffer back for reuse; buffers of another size, or past the limit, are dropped.
     */
    public void releaseBytes(byte[] bytes) {
        if (bytes.length != BUFFER_SIZE) {
            return;
        }
        synchronized (buffers) {
            if (buffers.size() < MAX_POOLED) {
                buffers.offer(bytes);
            }
        }
    }
}
