/*
 * Labels a bitmap as Loaded or Empty: the base constructor drops its argument, so each subclass
 * stores the bitmap itself, and nothing stops an Empty from carrying one.
 */
package app.dripassets;

import android.graphics.Bitmap;

public abstract class ImageResult {

    public ImageResult(Bitmap bitmap) {
    }

    public static final class Loaded extends ImageResult {
        public final Bitmap bitmap;
        public Loaded(Bitmap b) { super(b); this.bitmap = b; }
        @Override
        public final Bitmap getBitmap() { return this.bitmap; }
    }

    public static final class Empty extends ImageResult {
        public final Bitmap bitmap;
        public Empty(Bitmap b) { super(b); this.bitmap = b; }
        @Override
        public final Bitmap getBitmap() { return this.bitmap; }
    }

    public abstract Bitmap getBitmap();

}
