/*
 * Opens an asset as an InputStream for AssetUriFetcher and closes that stream when the fetcher is
 * closed.
 */
package fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches {@link InputStream}s for assets using the given
 * {@link AssetManager}.
 */
public class AssetStreamFetcher extends AssetUriFetcher<InputStream> {

  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override protected InputStream openData(AssetManager assetManager, String assetPath)
      throws IOException {
    // The stream is remembered by the base class so that close can release it.
    return  assetManager.open(assetPath);
  }

  @Override protected void closeData(InputStream data) throws IOException {
    closeStream(data);
  }
  
  protected void closeStream(InputStream stream) throws IOException{
	  stream.close();
  }
}
