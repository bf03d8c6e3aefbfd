/*
 * Loads one asset path through an AssetManager and closes what was opened. loadData calls the
 * subclass's openData and keeps the result, and close hands that same object to closeData. The
 * asset path doubles as the fetcher's id.
 */
package fetch;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

import com.bumptech.glide.Priority;

/**
 *@see {@link AssetStreamFetcher} and {@link AssetFileDescriptorFetcher}
 *
 * Fetches assets with an {@link AssetManager}.
 *
 * @param <T>
 *            The type of data retrieved from the asset.
 */
public abstract class AssetUriFetcher<T> implements DataFetcher<T> {
	private final String assetPath;
	private final AssetManager assetManager;
	/**
	 * Null until loadData succeeds; holds the last opened data for close.
	 */
	private T data;

	public AssetUriFetcher(AssetManager assetManager, String assetPath) {
		this.assetManager = assetManager;
		this.assetPath = assetPath;
	}

	@Override
	public void close() {
		// Closing before any load, or after a failed one, does nothing.
		if (data == null) {
			return;
		}
		try {
			closeData(data);
		} catch (IOException e) {
			if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
				Log.v("AssetUriFetcher", "Failed to close data", e);
			}
		}
	}

	protected abstract T openData(AssetManager assetManager, String path) throws IOException;

	protected abstract void closeData(T data) throws IOException;

	@Override
	public T loadData(Priority priority) throws IOException {
		// If openData throws, data keeps its earlier value and the exception goes to the caller.
		T result = openData(assetManager, assetPath);
		data = result;
		return result;
	}

	@Override
	public void cancel() {
		// Do nothing.
	}

	@Override
	public String getId() {
		return assetPath;
	}
}
