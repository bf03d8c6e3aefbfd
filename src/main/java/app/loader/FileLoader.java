/*
 * Turns a path string into a Uri and passes it, with the requested size, to the wrapped loader.
 * Null or empty paths return null without calling that loader. load casts its model to String, so
 * any other model type fails there.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import fetch.DataFetcher;

public abstract class FileLoader implements ModelLoader {
    private final ModelLoader loader;

    public FileLoader(ModelLoader loader) {
        this.loader = loader;
    }

    private static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }


    @Override
    public DataFetcher load(Object object, int width, int height) {
        return loadPath((String) object, width, height);
    }

    public DataFetcher loadPath(String path, int width, int height) {
        if (TextUtils.isEmpty(path)){
            return null;
        }
        Uri uri;
        if (path.charAt(0) == '/') {
            uri = toFileUri(path);
        } else {
            uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = toFileUri(path);
            }
        }
        return loader.load(uri, width, height);
    }
}
