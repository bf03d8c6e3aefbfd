package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

import fetch.DataFetcher;

public abstract class UriLoader implements ModelLoader {
    private final Context context;
    private final ModelLoader loader;

    public UriLoader(Context context, ModelLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    private static boolean isSupportedScheme(String scheme) {
        return ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    @Override
    public DataFetcher load(Object object, int width, int height) {
        return loadUri((Uri) object, width, height);
    }

    /**
     * file, content and android.resource URIs are served locally, by path when UriPathParser
     * recognises one and by URI otherwise. http and https go to the wrapped loader as a GlideUrl.
     * Any other scheme, including none, returns null.
     */
    public final DataFetcher loadUri(Uri uri, int width, int height) {
        String scheme = uri.getScheme();
        DataFetcher fetcher = null;
        if (isSupportedScheme(scheme)) {
            if (UriPathParser.isPathUri(uri)) {
                String path = UriPathParser.toPath(uri);
                fetcher = loadFromPath(context, path);
            } else {
                fetcher = loadFromUri(context, uri);
            }
        } else if (loader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            fetcher = loader.load(new GlideUrl(uri.toString()), width, height);
        }
        return fetcher;
    }

    protected abstract DataFetcher loadFromPath(Context context, String path);

    protected abstract DataFetcher loadFromUri(Context context, Uri uri);

}
