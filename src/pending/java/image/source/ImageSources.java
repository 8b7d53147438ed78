package image.source;

import android.content.Context;

/**
 * Builds one of each source helper from the same context.
 */
public final class ImageSources {
    public final AssetResources assetSource;
    public final FileLoader fileLoader;
    public final BitmapLoader bitmapLoader;

    public ImageSources(Context context) {
        this.assetSource = new AssetResources(context);
        this.fileLoader = new FileLoader();
        this.bitmapLoader = new BitmapLoader();
    }
}
