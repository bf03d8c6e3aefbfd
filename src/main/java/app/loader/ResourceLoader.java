/*
 * Turns an Android resource id into an android.resource Uri and hands it, with the requested size,
 * to the wrapped loader. The Context constructor only takes that context's Resources and delegates
 * to the other constructor. An id that Resources cannot resolve yields null instead of an
 * exception.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import fetch.DataFetcher;

public abstract class ResourceLoader implements ModelLoader {
    private final ModelLoader loader;
    private final Resources resources;

    public ResourceLoader(Context context, ModelLoader loader) {
        this(context.getResources(), loader);
    }

    public ResourceLoader(Resources resources, ModelLoader loader) {
        this.resources = resources;
        this.loader = loader;
    }

    @Override
    public DataFetcher load(Object object, int width, int height) {
        return loadResource((Integer) object, width, height);
    }

    public DataFetcher loadResource(Integer resId, int width, int height) {
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId)
                            + '/'
                            + resources.getResourceTypeName(resId)
                            + '/'
                            + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + resId, e);
            }
        }
        // The wrapped loader runs only when all three name lookups succeeded. After a
        // NotFoundException the uri stays null, so the result is null and the warning is logged
        // only if WARN is loggable for the tag.
        return uri != null ? loader.load(uri, width, height) : null;
    }
}
