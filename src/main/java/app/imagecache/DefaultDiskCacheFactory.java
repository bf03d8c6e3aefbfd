/*
 * Glide disk cache factory whose directory comes from a getter built on the Context's cache
 * directory. With a name it uses that subdirectory, otherwise the cache directory itself; the size
 * limit passes straight to the superclass.
 */
package app.imagecache;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class DefaultDiskCacheFactory extends DiskLruCacheFactory
{
    public DefaultDiskCacheFactory(Context context)
    {
        // Falls back to the default directory name and size constants inherited through the
        // superclass.
        this(context, DEFAULT_DISK_CACHE_DIR, DEFAULT_DISK_CACHE_SIZE);
    }

    public DefaultDiskCacheFactory(final Context context, final String cacheName, int maxSize)
    {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory()
            {
                // Runs when the superclass asks for the directory, not at construction.
                File cacheDirectory = context.getCacheDir();
                // A null cache directory yields a null result.
                if (cacheDirectory == null)
                    return null;
                // A null cacheName means the cache directory itself is used.
                if (cacheName != null)
                    return new File(cacheDirectory, cacheName);

                return cacheDirectory;
            }
        }
                , maxSize);
    }
}
