/*
 * Robolectric shadow for BitmapFactory.decodeFile that returns null for a null or absent path and
 * hands any existing file on to Robolectric's own decoding.
 */
package com.elvalia.opencvlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Test shadow: like Android, a file that is not there decodes to nothing and leaves the size at 0
 * (Robolectric's own shadow makes up a bitmap for any path), so a mask cache miss stays a miss.
 */
@Implements(BitmapFactory.class)
public class ShadowMissingFileBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        // The null check comes first, since new File(null) would throw a NullPointerException.
        if (pathName == null || !new File(pathName).exists()) {
            return null;
        }
        return ShadowBitmapFactory.decodeFile(pathName, options);
    }
}
