/*
 * Wraps a java.net.URL in a GlideUrl and passes it, with the requested size, to the wrapped
 * loader. load casts its model to URL, so other model types fail there.
 */
package app.loader;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

import fetch.DataFetcher;

public abstract class UrlLoader implements ModelLoader {
    private final ModelLoader loader;

    public UrlLoader(ModelLoader loader) {
        this.loader = loader;
    }


    @Override
    public DataFetcher load(Object model, int width, int height) {
        return loadUrl((URL) model, width, height);
    }

    public DataFetcher loadUrl(URL url, int width, int height) {
        return loader.load(new GlideUrl(url), width, height);
    }
}
