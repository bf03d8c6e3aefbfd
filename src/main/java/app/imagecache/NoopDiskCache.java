/*
 * Disk cache that keeps nothing: getFile always returns null, and delete and put do nothing, so no
 * Writer is called.
 */
package app.imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;

public class NoopDiskCache implements DiskCache {
    public NoopDiskCache() {
    }

    @Override
    public File getFile(Key key) {
        return null;
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {
    }
}
