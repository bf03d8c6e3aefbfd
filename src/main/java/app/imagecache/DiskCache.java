/*
 * Disk cache addressed by Glide Keys: file lookup, deletion and insertion through a Writer
 * callback, with Factory to build instances.
 */
package app.imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;

public interface DiskCache {
    interface Writer {
        boolean write(File file);
    }

    public interface Factory {
        DiskCache build();
    }

    File getFile(Key key);

    void delete(Key key);

    void put(Key key, Writer writer);
}
