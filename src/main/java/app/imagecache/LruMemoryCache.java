/*
 * In-memory cache of Glide Resources built on Glide's LruCache. The superclass calls getSize and
 * onItemEvicted, which route through sizeOfResource and notifyEvicted so subclasses can change
 * sizing or reporting. Evictions go to the listener when one is set, and trimMemory maps Android
 * trim levels to emptying or halving the cache.
 */
package app.imagecache;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;

/**
 * Entries are sized by Resource.getSize, so the constructor size is in that same unit.
 */
public class LruMemoryCache extends LruCache implements MemoryCache {

    /**
     * May stay null; evictions are then not reported.
     */
    private ResourceRemovedListener listener;

    public LruMemoryCache(int size) {
        super(size);
    }

    @Override
    public Resource put(Key cacheKey, Resource resource) {
        // Narrows the superclass result, which is the value previously held under the key, or
        // null.
        return (Resource) super.put(cacheKey, resource);
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void trimMemory(int level) {
        // TRIM_MEMORY_MODERATE (60) and above, including COMPLETE (80), empties the cache; from
        // BACKGROUND (40) to below MODERATE it shrinks to half the max size, e.g. 100 MB to 50 MB;
        // lower levels such as UI_HIDDEN (20) change nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public Resource remove(Key key) {
        return (Resource) super.remove(key);
    }

    @Override
    protected int getSize(Object value) {
        // The superclass sums these values against the max size when choosing what to evict.
        return sizeOfResource((Resource) value);
    }

    @Override
    protected void onItemEvicted(Object key, Object value) {
        // Called by the superclass for entries it evicts, including those dropped by trimToSize
        // and clearMemory.
        notifyEvicted((Key) key, (Resource) value);
    }

    protected int sizeOfResource(Resource resource) {
        return resource.getSize();
    }

    protected void notifyEvicted(Key key, Resource resource) {
        // Reads the field once so a listener cleared between the null check and the call cannot
        // cause a NullPointerException.
        ResourceRemovedListener listener = this.listener;
        if (listener != null) {
            listener.onResourceRemoved(resource);
        }
    }
}
