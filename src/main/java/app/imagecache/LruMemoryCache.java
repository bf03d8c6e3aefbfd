package app.imagecache;

import android.content.ComponentCallbacks2;

import app.util.LruCache;

import app.key.CacheKey;

import app.resource.SizedResource;

/**
 * Entries are sized by SizedResource.getSize, so the constructor size is in that same unit.
 */
public class LruMemoryCache extends LruCache implements MemoryCache {

    private ResourceRemovedListener listener;

    public LruMemoryCache(int size) {
        super(size);
    }

    @Override
    public SizedResource put(CacheKey cacheKey, SizedResource resource) {
        return (SizedResource) super.put(cacheKey, resource);
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void trimMemory(int level) {
        // MODERATE and above, including COMPLETE, empties the cache. BACKGROUND up to MODERATE
        // halves it. Lower levels such as UI_HIDDEN or the RUNNING ones leave it untouched.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(maxSize() / 2);
        }
    }

    @Override
    public SizedResource remove(CacheKey key) {
        return (SizedResource) super.remove(key);
    }

    @Override
    protected int sizeOf(Object value) {
        return sizeOfResource((SizedResource) value);
    }

    @Override
    protected void entryRemoved(Object key, Object value) {
        // Every entry LruCache reports as removed is forwarded to the listener.
        notifyEvicted((CacheKey) key, (SizedResource) value);
    }

    protected int sizeOfResource(SizedResource resource) {
        return resource.getSize();
    }

    protected void notifyEvicted(CacheKey key, SizedResource resource) {
        // Read the listener once, so a concurrent set to null between the check and the call
        // cannot throw.
        ResourceRemovedListener listener = this.listener;
        if (listener != null) {
            listener.onResourceRemoved(resource);
        }
    }
}
