/*
 * Carries one frame event. As FrameUpdater builds it, INITIALIZE comes with a new bitmap and
 * UPDATE comes with pixels.
 */
package com.elvalia.gif;

import android.graphics.Bitmap;

public final class FrameResult {
    public final Bitmap bitmap;
    public final int[] pixels;
    public final FrameState state;

    public FrameResult(FrameState state, Bitmap bitmap, int[] pixels) {
        this.state = state;
        this.pixels = pixels;
        this.bitmap = bitmap;
    }
}
