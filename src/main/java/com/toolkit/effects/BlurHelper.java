/*
 * Blurs a downsized, mutable copy of a picture, never the picture itself, and remembers that copy
 * so release can recycle it.
 */
package com.toolkit.effects;

import android.graphics.Bitmap;

import com.elvalia.lyrebirdlibrary.EffectFragment;

/**
 * Makes the blurred background of the square screen: a copy of the picture scaled down so its
 * longer side is at most MAX_SIDE (a blurred background needs no more), blurred with the radius,
 * which is kept between 0 and MAX_RADIUS. The last copy is kept until the next one or release.
 */
public class BlurHelper {

    private static final int MAX_SIDE = 500;
    private static final int MAX_RADIUS = 25;

    private int radius;
    private Bitmap lastBitmap;

    public Bitmap blur(Bitmap source, int radius) {
        // Clamped to 0..25: a radius of 40 blurs with 25, and -3 blurs with 0.
        this.radius = Math.max(0, Math.min(radius, MAX_RADIUS));
        // A 2000x1000 picture scales by 0.25 to 500x250; a 300x200 one keeps its size, and
        // createScaledBitmap may then hand back the source itself.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap copy = Bitmap.createScaledBitmap(source, width, height, true);
        // That case, or an immutable result, is copied to a mutable bitmap, so the in-place blur
        // changes only the copy.
        if (copy == source || !copy.isMutable()) {
            copy = copy.copy(Bitmap.Config.ARGB_8888, true);
        }
        EffectFragment.functionToBlur(copy, this.radius);
        lastBitmap = copy;
        return copy;
    }

    /** The radius the last blur used. */
    public int getRadius() {
        return radius;
    }

    public void release() {
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
        }
        lastBitmap = null;
    }
}
