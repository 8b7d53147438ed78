/*
 * Keeps the AssetManager of the application context, so this object holds no reference to the
 * context it was given.
 */
package image.source;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetResources {
    public final AssetManager assets;

    public AssetResources(Context context) {
        AssetManager assets = context.getApplicationContext().getAssets();
        this.assets = assets;
    }
}
