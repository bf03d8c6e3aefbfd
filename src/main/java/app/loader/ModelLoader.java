package app.loader;

import fetch.DataFetcher;

/**
 * Turns a model (a path, a resource id, a Uri, a URL...) into a DataFetcher for its data, or null
 * when the model cannot be served.
 */
public interface ModelLoader {
    DataFetcher load(Object model, int width, int height);
}
