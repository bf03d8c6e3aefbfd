package app.imagecache;

import java.io.File;

import app.key.CacheKey;

public interface DiskCache {
    interface Writer {
        boolean write(File file);
    }

    public interface Factory {
        DiskCache build();
    }

    /**
     * May return null. NoopDiskCache always does.
     */
    File getFile(CacheKey key);

    void delete(CacheKey key);

    void put(CacheKey key, Writer writer);
}
