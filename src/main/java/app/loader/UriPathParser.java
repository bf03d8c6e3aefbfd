/*
 * Both static methods are stateless; toPath only drops a fixed-length prefix, so it gives a
 * sensible path only for a URI that isPathUri accepts and whose text starts with that exact
 * prefix.
 */
package app.loader;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Recognises asset URIs, file:///android_asset/&lt;path&gt;, and gives the path inside the assets.
 */
class UriPathParser {
    private static final String ASSET_SEGMENT = "android_asset";
    private static final String ASSET_PREFIX = ContentResolver.SCHEME_FILE + ":///" + ASSET_SEGMENT + "/";

    public static boolean isPathUri(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && ASSET_SEGMENT.equals(uri.getPathSegments().get(0));
    }

    public static String toPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX.length());
    }
}
