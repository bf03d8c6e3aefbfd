/*
 * Opens an asset as a ParcelFileDescriptor for AssetUriFetcher and closes it again when the
 * fetcher is closed.
 */
package fetch;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Opens {@link ParcelFileDescriptor}s for assets using an {@link AssetManager}.
 */
public class AssetFileDescriptorFetcher extends AssetUriFetcher<ParcelFileDescriptor> {

  public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  protected ParcelFileDescriptor openData(
      AssetManager assetManager, String assetPath) throws IOException {
    // openFd only works for assets stored uncompressed; for others it throws an IOException, which
    // loadData passes on.
    return assetManager.openFd(assetPath).getParcelFileDescriptor();
  }

  @Override
  protected void closeData(ParcelFileDescriptor data) throws IOException {
    closeDescriptor(data);
  }
  
  protected void closeDescriptor(ParcelFileDescriptor fd) throws IOException{
	  fd.close();
  }
}
