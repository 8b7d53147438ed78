/*
 * Loads bitmaps within memory limits and supplies the geometry they need. decodeSampled reads the
 * EXIF orientation, decodes the file at a power-of-two sample size bounded by maxSize, then hands
 * the result to applyExifOrientation. computeMaxSize gets free memory from availableMemory, which
 * falls back to estimateFreeMemory, and turns it into a maximum edge length. angleBetween returns
 * the direction from one point to another in degrees.
 */
package app.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.os.Debug;
import android.util.Log;

import java.io.IOException;

public final class BitmapUtils {

    /**
     * Returns null when the file cannot be decoded or when the orientation transform fails.
     */
    public static Bitmap decodeSampled(int maxSize, String path) {
        int degree;
        try {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
            // A missing tag reads as 0, and an IOException also gives 0; both leave the bitmap
            // unrotated.
            degree = exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            degree = 0;
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int w = options.outWidth;
        int h = options.outHeight;

        int shift = 1;
        // Halves until half the longer side no longer exceeds maxSize, so the decode can reach
        // twice maxSize: 4000x3000 with maxSize 1000 stops at sample 2 and about 2000x1500.
        while (Math.max(w, h) / 2 > maxSize) {
            w /= 2;
            h /= 2;
            shift *= 2;
        }

        BitmapFactory.Options decOptions = new BitmapFactory.Options();
        decOptions.inSampleSize = shift;
        // Requests sRGB output; this option and ColorSpace need API level 26 or higher.
        decOptions.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);

        Bitmap bitmap = BitmapFactory.decodeFile(path, decOptions);
        if (bitmap == null) {
            return null;
        }

        // Orientation is applied after sampling, so the rotation works on the smaller bitmap.
        return applyExifOrientation(degree, bitmap);
    }

    public static double availableMemory(Context context) {
        if (context != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memoryInfo);
                // Device-wide available memory in bytes; a null context or a failed lookup uses
                // the heap estimate instead.
                return memoryInfo.availMem;
            } catch (Exception ignored) {
            }
        }
        return estimateFreeMemory();
    }

    public static double estimateFreeMemory() {
        // With max 512 MB, total 200, free 50 and native 100, used is 150 and the result is 512 -
        // 150 - 100 = 262 MB.
        double max = Runtime.getRuntime().maxMemory();
        double total = Runtime.getRuntime().totalMemory();

        double nativeHeap = Debug.getNativeHeapAllocatedSize();

        double used = total - Runtime.getRuntime().freeMemory();

        Log.e("heapAllocated", " " + Runtime.getRuntime().totalMemory());

        Log.e("nativeAllocated", " " + Debug.getNativeHeapAllocatedSize());
        Log.e("getNativeHeapFreeSize", " " + Debug.getNativeHeapFreeSize());

        Log.e("usedMemory", " " + used);

        // Only logged; the returned value is the one below.
        double freeOld = max - total - nativeHeap;
        Log.e("old free memory ", " " + freeOld);

        return max - used - nativeHeap;
    }

    /**
     * Gives the side of a square that fits safePixelCount times at bpp bytes per pixel, capped at
     * maxSize: 1,200,000,000 bytes, bpp 4 and highQuality give sqrt(1.2e9 / 48) = 5000.
     */
    public static int computeMaxSize(Context context, int bpp, float maxSize, boolean highQuality) {
        float safePixelCount = highQuality ? 12.0f : 24.0f;

        boolean isLowRamDevice = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            isLowRamDevice = activityManager.isLowRamDevice();
        }

        // Low-RAM devices use a divisor of 120 and a cap of 1000, overriding both arguments.
        if (isLowRamDevice) {
            safePixelCount = 120;
            maxSize = 1000;
        }

        double available = availableMemory(context);
        int sqrtPixels = (int) Math.sqrt((available) / (bpp * safePixelCount));
        // A negative estimate makes sqrt return NaN, which casts to 0, so the cap is used instead.
        if (sqrtPixels <= 0) {
            sqrtPixels = (int) maxSize;
        }
        return Math.min(sqrtPixels, (int) maxSize);
    }

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        float angle = 0.0f;
        // Chooses a quadrant, takes atan of the positive offset ratio and adds that quadrant's
        // base, giving 0 to 360: from (0,0) to (10,10) is 180 + 45 = 225; equal points give 0.
        if (x1 >= x2 && y1 < y2) {
            angle = (float) (270.0 + Math.toDegrees(Math.atan((double) (x1 - x2) / (y2 - y1))));
        } else if (x1 > x2 && y1 >= y2) {
            angle = (float) Math.toDegrees(Math.atan((double) (y1 - y2) / (x1 - x2)));
        } else if (x1 <= x2 && y1 > y2) {
            angle = (float) (90.0 + Math.toDegrees(Math.atan((double) (x2 - x1) / (y1 - y2))));
        } else if (x1 < x2 && y1 <= y2) {
            // This quadrant truncates to whole degrees before adding 180.
            angle = (int) Math.toDegrees(Math.atan((double) (y2 - y1) / (x2 - x1))) + 180;
        }

        if (angle < -180.0f) {
            return angle + 360.0f;
        } else if (angle > 180.0f) {
            return angle - 360.0f;
        } else {
            return angle;
        }
    }

    public static Bitmap applyExifOrientation(int orientation, Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            // Cases 2 to 8 are the EXIF flips and rotations; every other value, 0 and 1 included,
            // returns the input unchanged.
            switch (orientation) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }
            try {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The input is recycled once a new bitmap exists, so callers must not use the
                // passed bitmap afterwards; on OutOfMemoryError it is kept and null is returned.
                if (newBitmap != bitmap) {
                    bitmap.recycle();
                }
                return newBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
