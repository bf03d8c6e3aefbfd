/*
 * Turns a Glide Key into the hex SHA-256 of its disk cache bytes, memoizing results per key. The
 * memo is a Glide LruCache of up to 1000 entries, each counting once, locked only around get and
 * put.
 */
package app.imagecache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;

class SafeKeyGenerator {
    private final LruCache keyCache = new LruCache(1000);

    public String getSafeKey(Key cacheKey) {
        String safeKey;
        synchronized(this.keyCache) {
            safeKey = (String)this.keyCache.get(cacheKey);
        }

        // Hashing runs outside the lock, so two threads missing on one key may both compute it;
        // both get the same string, so the second put just replaces it.
        if(safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                cacheKey.updateDiskCacheKey(messageDigest);
                // A 32-byte digest becomes 64 hex characters.
                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            synchronized(this.keyCache) {
                this.keyCache.put(cacheKey, safeKey);
            }
        }

        return safeKey;
    }
}
