package app.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Identifies a cached item. Keys that are equal must feed the same bytes to updateDigest, since
 * the disk key is the digest of those bytes.
 */
public interface CacheKey {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
