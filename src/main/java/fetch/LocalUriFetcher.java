package fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

import com.bumptech.glide.Priority;

/**
 * A DataFetcher that loads data (using a ContentResolver) from local Uris.
 *
 * @param <T>
 *            The type of the data this fetcher loads from local Uris.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
	private final Context context;
	private final Uri uri;
	private T data;

	public LocalUriFetcher(Context context, Uri uri) {
		// Keeps the application context, so a fetcher that outlives an Activity does not hold on
		// to it.
		this.context = context.getApplicationContext();
		this.uri = uri;
	}

	@Override
	public void close() {
		// Nothing to release if loadData never ran or the first openData threw.
		if (data != null) {
			try {
				closeData(data);
			} catch (IOException e) {
				// Close errors are logged only at verbose level and are never rethrown.
				if (Log.isLoggable("LocalUriFetcher", Log.VERBOSE)) {
					Log.v("LocalUriFetcher", "failed to close data", e);
				}
			}
		}
	}

	@Override
	public final T loadData(Priority priority) throws FileNotFoundException {
		ContentResolver resolver = context.getContentResolver();
		data = openData(uri, resolver);
		return data;
	}

	/**
	 * Opens and returns the appropriate data type for the given Uri object.
	 *
	 * @see #close()
	 *
	 * @param uri
	 *            The Uri being opened.
	 * @param contentResolver
	 *            To retrieve descriptors etc.
	 * @return The opened data, whose concrete class depends on the
	 *         implementation.
	 * @throws FileNotFoundException
	 *             when the URI doesn't identify an existing resource.
	 */
	protected abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

	/**
	 * Cleans up the open data object returned from
	 * {@link #openData(Uri, ContentResolver)}
	 *
	 * @param data
	 *            The object to close.
	 * @throws IOException
	 *             if the stream cannot be closed.
	 */
	protected abstract void closeData(T data) throws IOException;

	@Override
	public void cancel() {
		// Do nothing.
	}

	@Override
	public String getId() {
		// The Uri's string form serves as the id, so two fetchers for equal Uris share an id.
		return uri.toString();
	}
}
