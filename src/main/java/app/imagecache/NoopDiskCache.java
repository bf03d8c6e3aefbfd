package app.imagecache;

import java.io.File;

import app.key.CacheKey;

/**
 * Stores nothing: getFile always returns null, and put never calls the writer.
 */
public class NoopDiskCache implements DiskCache {
    public NoopDiskCache() {
    }

    @Override
    public File getFile(CacheKey key) {
        return null;
    }

    @Override
    public void delete(CacheKey key) {
    }

    @Override
    public void put(CacheKey key, DiskCache.Writer writer) {
    }
}
