/*
 * Robolectric sends OpenCVLib's static calls here: its class setup is skipped, a saved mask
 * becomes a PNG file, and the segmentation border is the bounding box of the cut-out's
 * non-transparent pixels.
 */
package com.elvalia.opencvlib;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for the native lsFilter library behind OpenCVLib: writes the mask as a PNG. */
@Implements(OpenCVLib.class)
public class ShadowOpenCVLib {

    /**
     * An empty body here means OpenCVLib's own static initializer does not run in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void saveBitmapToFile(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The shadowed method declares no checked exception, so a failed write surfaces as an
            // unchecked one.
            throw new RuntimeException(e);
        }
    }

    /** The outline of the cut-out as x, y pairs: the corners of the box around its opaque pixels. */
    @Implementation
    protected static int[] getSegmentationBorder(Bitmap cutout) {
        int left = cutout.getWidth();
        int top = cutout.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < cutout.getHeight(); y++) {
            for (int x = 0; x < cutout.getWidth(); x++) {
                if (Color.alpha(cutout.getPixel(x, y)) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // With no opaque pixel, right stays at -1 and an empty outline comes back.
        if (right < 0) {
            return new int[0];
        }
        // Right and bottom are exclusive; opaque pixels at x 2 to 4 and y 1 to 3 give 2,1, 5,1,
        // 5,4, 2,4, clockwise from the top left.
        return new int[] {left, top, right + 1, top, right + 1, bottom + 1, left, bottom + 1};
    }
}
