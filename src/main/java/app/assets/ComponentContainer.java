/*
 * Builds one AssetManagerHolder, one EmitErrorAction and one ResultConsumer from the same context
 * at construction, and exposes them as final fields.
 */
package app.assets;

import android.content.Context;

public final class ComponentContainer {
    public final AssetManagerHolder assets;
    public final EmitErrorAction registry;
    public final ResultConsumer store;

    public ComponentContainer(Context context) {
        assets = new AssetManagerHolder(context);
        registry = new EmitErrorAction();
        store = new ResultConsumer(context);
    }
}
