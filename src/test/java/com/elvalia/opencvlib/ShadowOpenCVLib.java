package com.elvalia.opencvlib;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for the native lsFilter library behind OpenCVLib: writes the mask as a PNG. */
@Implements(OpenCVLib.class)
public class ShadowOpenCVLib {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void saveBitmapToFile(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
