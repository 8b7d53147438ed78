/*
 * Labels a bitmap as Processed or Original: the base constructor drops its argument, so each
 * subclass stores the bitmap itself and getBitmap returns that same reference unchanged.
 */
package app.dripassets;

import android.graphics.Bitmap;

public abstract class BitmapResult {

    public BitmapResult(Bitmap bitmap) {
    }

    public static final class Processed extends BitmapResult {
        public final Bitmap bitmap;
        public Processed(Bitmap b) { super(b); this.bitmap = b; }
        @Override
        public final Bitmap getBitmap() { return this.bitmap; }
    }

    public static final class Original extends BitmapResult {
        public final Bitmap bitmap;
        public Original(Bitmap b) { super(b); this.bitmap = b; }
        @Override
        public final Bitmap getBitmap() { return this.bitmap; }
    }

    public abstract Bitmap getBitmap();

}
