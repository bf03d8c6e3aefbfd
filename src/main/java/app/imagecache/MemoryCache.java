package app.imagecache;

import app.resource.SizedResource;

import app.key.CacheKey;

public interface MemoryCache {
    /**
     * Receives each resource the cache drops, so the owner can release it.
     */
    interface ResourceRemovedListener {
        public void onResourceRemoved(SizedResource resource);
    }

    SizedResource put(CacheKey cacheKey, SizedResource resource);

    void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener);

    /**
     * level takes ComponentCallbacks2 trim constants.
     */
    void trimMemory(int level);

    void clearMemory();

    SizedResource remove(CacheKey key);
}
