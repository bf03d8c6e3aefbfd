/*
 * Checks the image cache pieces: an LRU memory cache that evicts by total size and reports each
 * removed resource, trimming on memory callbacks, the SHA-256 safe-key generator, and a disk cache
 * that writes into a folder under the app's cache dir.
 */
package app.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheTest {
    /**
     * A resource whose size is set by the caller, so eviction can be checked with exact numbers.
     */
    private static Resource<String> resource(String value, int size) {
        return new Resource<String>() {
            public Class<String> getResourceClass() { return String.class; }
            public String get() { return value; }
            public int getSize() { return size; }
            public void recycle() { }
        };
    }

    @Test
    public void lruEvictsBySizeAndTrims() {
        LruMemoryCache cache = new LruMemoryCache(10);
        List<Resource> removed = new ArrayList<>();
        cache.setResourceRemovedListener(removed::add);
        // Each key is a separate lambda object with no equals of its own, so the cache tells them
        // apart by identity.
        Key k1 = digest -> { }, k2 = digest -> { }, k3 = digest -> { };
        Resource r1 = resource("a", 4), r2 = resource("b", 4), r3 = resource("c", 4);
        cache.put(k1, r1);
        cache.put(k2, r2);
        // Three entries of size 4 add up to 12, over the limit of 10, so the least recently used
        // r1 is removed and passed to the listener.
        cache.put(k3, r3);
        assertEquals(List.of(r1), removed);

        // The background trim removes r2 but keeps r3, as the following remove of k3 shows. The
        // complete trim then leaves nothing, not even the re-added r1.
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(List.of(r1, r2), removed);
        assertSame(r3, cache.remove(k3));
        cache.put(k1, r1);
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNull(cache.remove(k1));
    }

    @Test
    public void safeKeyIsSha256OfKeyBytes() {
        // The key writes the UTF-8 bytes of abc into the digest, so the safe key is the lowercase
        // hex SHA-256 of those three bytes.
        Key key = digest -> digest.update("abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                new SafeKeyGenerator().getSafeKey(key));
    }

    @Test
    public void defaultDiskCacheStoresInCacheDir() throws IOException {
        Application context = RuntimeEnvironment.getApplication();
        DiskCache disk = new DefaultDiskCacheFactory(context).build();
        ObjectKey key = new ObjectKey("qr");
        // The writer receives the target file and returns true to keep what it wrote. The same key
        // then finds that file in image_manager_disk_cache under the cache dir.
        disk.put(key, file -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {1, 2, 3});
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        File stored = disk.get(key);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(stored.toPath()));
        assertEquals(new File(context.getCacheDir(), "image_manager_disk_cache"), stored.getParentFile());
    }
}
