/*
 * Opens a local Uri as a read-only ParcelFileDescriptor through a ContentResolver, for
 * LocalUriFetcher, and closes it when the fetcher is closed.
 */
package fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class LocalUriFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

    public LocalUriFileDescriptorFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected ParcelFileDescriptor openData(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // Mode "r" opens read-only; a Uri that names no existing resource throws
        // FileNotFoundException to the caller of loadData.
        return contentResolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

    @Override
    protected void closeData(ParcelFileDescriptor data) throws IOException {
        closeDescriptor(data);
    }
    
    protected  void closeDescriptor(ParcelFileDescriptor data) throws IOException {
    	data.close();
    }
}
