/*
 * Holds the AssetManager taken from the application context rather than from the context passed
 * in.
 */
package app.resources;

import android.content.Context;
import android.content.res.AssetManager;

public final class FxFileSource {
    public final AssetManager assets;

    public FxFileSource(Context context) {
        this.assets = context.getApplicationContext().getAssets();
    }
}
