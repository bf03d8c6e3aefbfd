package fetch;

import java.io.IOException;

import com.bumptech.glide.Priority;

/**
 * Fetches data from a given source.
 *
 * @param <T>
 *            The type of data this class can load.
 */
public interface DataFetcher<T> {

    /**
     * Releases the data opened by {@link #loadData}, if any.
     */
    void close();

    /**
     * Fetches and returns the data.
     *
     * @param priority
     *            The priority of this request.
     * @return The data that was fetched.
     * @throws IOException
     *             if the data cannot be loaded.
     */
    T loadData(Priority priority) throws IOException;

    /**
     * Asks the fetcher to stop a pending load. Every fetcher here ignores it, so close is still
     * needed after loadData has returned data.
     */
    void cancel();

    /**
     * Returns an id String representing the data that will be loaded by
     * this data fetcher.
     */
    String getId();
}
