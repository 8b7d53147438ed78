/*
 * Turns elapsed-millisecond ticks into GIF frame indices and publishes decoded frames through the
 * playback state's frame subject. Each tick is folded into the loop and scaled to an index. When
 * that index differs from the last one, the class emits a blank bitmap first if nothing has been
 * shown yet, then the seeked pixels. It records the index so that later ticks landing on the same
 * frame publish nothing.
 */
package com.elvalia.gif;

import android.graphics.Bitmap;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

import io.reactivex.functions.Consumer;

import app.gif.GifPlaybackState;

public final class FrameUpdater implements Consumer<Object> {
    public final GifPlaybackState frameSource;

    public FrameUpdater(GifPlaybackState frameSource) {
        this.frameSource = frameSource;
    }

    @Override
    public final void accept(Object obj) {
        // The tick pipeline must deliver Long values, or this cast throws.
        Long msec = (Long)  obj;
        if (this.frameSource.currentFrame != null) {
            int frameIndex;
            // Zero maps directly to index 0 without the modulo.
            if (msec == 0) {
                frameIndex = msec.intValue();
            } else {
                // With timestamp 1000 and frameIndex 10, a msec of 2350 gives 350 × 10 / 1000 =
                // 3.5, which truncates to index 3.
                frameIndex = (int) ((((float) (msec % this.frameSource.currentFrame.timestamp)) * ((float) this.frameSource.currentFrame.frameIndex)) / ((float) this.frameSource.currentFrame.timestamp));
            }
            if (frameIndex != this.frameSource.lastFrameIndex) {
                Bitmap init;
                PublishSubject<FrameResult> frameSubject = this.frameSource.frameSubject;
                // GifImageView.setFile resets this field to -1, so the first changed index emits a
                // blank ARGB_8888 bitmap sized to the decoder.
                if (this.frameSource.lastFrameIndex == -1) {
                    init = Bitmap.createBitmap(this.frameSource.decoder.width, this.frameSource.decoder.height, Bitmap.Config.ARGB_8888);
                    FrameResult result = new FrameResult(FrameState.INITIALIZE, init, null);
                    frameSubject.onNext(result);
                }

                try {
                    int[] pixels = this.frameSource.decoder.seekFrame(frameIndex);
                    FrameResult result = new FrameResult(FrameState.UPDATE, null, pixels);
                    frameSubject.onNext(result);
                } catch (IOException e) {
                    // A failed seek publishes nothing, but the index is still recorded below, so
                    // that frame is not retried until the index changes.
                    e.printStackTrace();
                }

                this.frameSource.lastFrameIndex = frameIndex;
            }
        }

    }
}
