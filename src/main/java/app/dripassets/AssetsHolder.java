/*
 * Takes the AssetManager from the application context, so any context of the app yields the same
 * assets.
 */
package app.dripassets;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetsHolder {
    public final AssetManager assets;

    public AssetsHolder(Context context) {
        assets = context.getApplicationContext().getAssets();
    }
}
