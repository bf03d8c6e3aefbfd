/*
 * Checks that the loaders route each kind of model to a fetcher that yields the right bytes. A
 * file path and a file URL, a FileProvider content uri, a drawable resource, an asset uri and a
 * byte array are each loaded. The bytes are then copied out through StreamEncoder and compared
 * with the expected content or with a PNG header.
 */
package app.loader;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import com.code.qr.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import fetch.ByteArrayFetcher;
import fetch.DataFetcher;
import fetch.AssetStreamFetcher;
import fetch.LocalUriFetcher;
import fetch.LocalUriFileDescriptorFetcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadersTest {
    /**
     * The first four bytes of every PNG file; resource and asset loads are checked only against
     * this prefix.
     */
    private static final byte[] PNG_MAGIC = {(byte) 0x89, 'P', 'N', 'G'};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Plain paths are read from the app's assets; any other uri is opened through a file
     * descriptor.
     */
    private final UriLoader uriLoader = new UriLoader(context, null) {
        @Override
        protected DataFetcher loadFromPath(Context context, String path) {
            return new AssetStreamFetcher(context.getAssets(), path);
        }

        @Override
        protected DataFetcher loadFromUri(Context context, Uri uri) {
            return new LocalUriFileDescriptorFetcher(context, uri);
        }
    };

    /** Loads the fetcher's data, copies it out with StreamEncoder and closes the fetcher. */
    private static byte[] fetch(DataFetcher fetcher, int length) throws IOException {
        Object data = fetcher.loadData(Priority.NORMAL);
        // Descriptor fetchers yield a ParcelFileDescriptor and stream fetchers an InputStream, so
        // both are turned into a stream before copying.
        InputStream in = data instanceof ParcelFileDescriptor
                ? new FileInputStream(((ParcelFileDescriptor) data).getFileDescriptor()) : (InputStream) data;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StreamEncoder().encode(in, out);
        fetcher.close();
        // Cuts the copy to the expected length, or pads it with zeros, so a PNG check compares
        // only the header.
        return Arrays.copyOf(out.toByteArray(), length);
    }

    private File file(byte[] content) throws IOException {
        // Each call overwrites the same data.bin in the cache dir.
        File file = new File(context.getCacheDir(), "data.bin");
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void loadsFileAndFileUrl() throws IOException {
        byte[] content = {7, 8, 9};
        File file = file(content);
        // FileLoader delegates to uriLoader, which it is given as its inner loader.
        assertArrayEquals(content, fetch(new FileLoader(uriLoader) { }.load(file.getPath(), 0, 0), 3));

        // UrlLoader hands its inner loader a GlideUrl, which the lambda turns back into a file uri
        // for uriLoader.
        UrlLoader urls = new UrlLoader((model, w, h) -> uriLoader.load(Uri.parse(((GlideUrl) model).toStringUrl()), w, h)) { };
        assertArrayEquals(content, fetch(urls.load(file.toURI().toURL(), 0, 0), 3));
    }

    @Test
    public void loadsContentUri() throws IOException {
        byte[] content = {4, 5, 6};
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        String authority = "com.code.qr.reader.fileprovider";
        Uri uri = FileProvider.getUriForFile(context, authority, file(content));
        assertArrayEquals(content, fetch(uriLoader.load(uri, 0, 0), 3));
    }

    @Test
    public void loadsResourceAndAsset() throws IOException {
        // ResourceLoader passes the inner loader a uri for the resource id, and this fetcher opens
        // it as a stream through the content resolver.
        ResourceLoader resources = new ResourceLoader(context, (model, w, h) -> new LocalUriFetcher<InputStream>(context, (Uri) model) {
            @Override
            protected InputStream openData(Uri uri, ContentResolver resolver) throws java.io.FileNotFoundException {
                return resolver.openInputStream(uri);
            }

            @Override
            protected void closeData(InputStream data) throws IOException {
                data.close();
            }
        }) { };
        assertArrayEquals(PNG_MAGIC, fetch(resources.load(R.drawable.abc_btn_check_to_on_mtrl_000, 0, 0), 4));

        Uri asset = Uri.parse("file:///android_asset/images/android-logo-mask.png");
        assertArrayEquals(PNG_MAGIC, fetch(uriLoader.load(asset, 0, 0), 4));
    }

    @Test
    public void loadsByteArray() throws IOException {
        // The fetcher serves the given bytes directly, with no loader in between.
        assertArrayEquals(new byte[] {1, 2}, fetch(new ByteArrayFetcher(new byte[] {1, 2}, "id"), 2));
    }
}
