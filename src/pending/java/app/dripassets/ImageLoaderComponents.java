/*
 * Bundles an AssetsHolder built from the given context with a new TickMapper and EmitErrorAction,
 * one set per instance.
 */
package app.dripassets;

import android.content.Context;

public final class ImageLoaderComponents {
    public final AssetsHolder assets;
    public final TickMapper store;
    public final EmitErrorAction cache;

    public ImageLoaderComponents(Context context) {
        assets = new AssetsHolder(context);
        store = new TickMapper();
        cache = new EmitErrorAction();
    }
}
