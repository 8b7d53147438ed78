/*
 * Wraps a Bitmap as either Found or Placeholder. Callers can tell by type which kind they
 * received, while reading the bitmap the same way through getBitmap.
 */
package app.resources;

import android.graphics.Bitmap;

public abstract class BitmapResult {
    /**
     * The base constructor ignores its argument; each subclass keeps the bitmap in its own field
     * and returns that field from getBitmap.
     */
    public BitmapResult(Bitmap bitmap) {
    }

    public abstract Bitmap getBitmap();

    public static final class Found extends BitmapResult {
        public final Bitmap bitmap;

        public Found(Bitmap bitmap2) {
            super(bitmap2);
            this.bitmap = bitmap2;
        }

        @Override
        public final Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    public static final class Placeholder extends BitmapResult {
        public final Bitmap bitmap;

        public Placeholder(Bitmap bitmap2) {
            super(bitmap2);
            this.bitmap = bitmap2;
        }

        @Override
        public final Bitmap getBitmap() {
            return this.bitmap;
        }
    }
}
