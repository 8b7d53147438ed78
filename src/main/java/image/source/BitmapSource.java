/*
 * A base type whose two final subclasses each wrap a bitmap and return it from getBitmap. Callers
 * tell the subclasses apart by their type, and ImageSources produces Loaded for both asset reads
 * and file reads.
 */
package image.source;

import android.graphics.Bitmap;

public abstract class BitmapSource {
    public BitmapSource(Bitmap bitmap) {
    }

    public abstract Bitmap getBitmap();

    public static final class Edited extends BitmapSource {
        /**
         * Each subclass stores the reference it was given, so getBitmap returns exactly that
         * object, null included.
         */
        public final Bitmap bitmap;

        public Edited(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    public static final class Loaded extends BitmapSource {
        public final Bitmap bitmap;

        public Loaded(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return this.bitmap;
        }
    }
}
