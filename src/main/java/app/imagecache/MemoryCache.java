/*
 * In-memory Resource cache keyed by Glide Keys, with a removal listener and trimming by Android
 * memory level; LruMemoryCache implements it.
 */
package app.imagecache;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;

public interface MemoryCache {
    interface ResourceRemovedListener {
        public void onResourceRemoved(Resource resource);
    }

    Resource put(Key cacheKey, Resource resource);

    void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener);

    void trimMemory(int level);

    void clearMemory();

    Resource remove(Key key);
}
