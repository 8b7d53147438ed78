/*
 * Decodes an image resource into a bitmap when loaded and passes it to the emitter wrapped in a
 * BitmapResult.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;

import reactive.BitmapResultEmitter;
import reactive.ResultSource;

public final class ResourceBitmapTask implements ResultSource {
    public final AdapterHolder host;
    public final int resId;

    public ResourceBitmapTask(AdapterHolder adapterHolder, int i) {
        this.host = adapterHolder;
        this.resId = i;
    }

    @Override
    public final void load(BitmapResultEmitter bitmapResultEmitter) {
        // The holder's adapters field is cast to Context to reach its Resources; the decode runs
        // synchronously on the calling thread.
        bitmapResultEmitter.onSuccess(new BitmapResult(BitmapFactory.decodeResource(((Context) this.host.adapters).getResources(), this.resId)));
    }
}
