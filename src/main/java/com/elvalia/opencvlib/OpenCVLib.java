/*
 * Exposes native bitmap routines (blur, thresholding, segmentation border, file read and write)
 * backed by the lsFilter library, which the static initializer loads once when the class is first
 * used.
 */
package com.elvalia.opencvlib;

import reporting.ErrorReporter;

import android.graphics.Bitmap;
import android.util.Log;

import reporting.ErrorReporterListener;

public class OpenCVLib {

    static {
        // Preloading lsFilter.so to control the exceptions
        try {
            // A load failure is caught rather than thrown, so class initialization still
            // completes; the error goes to ErrorReporter.listener, with a log line when no
            // listener is set.
            System.loadLibrary("lsFilter");
        } catch (Exception | UnsatisfiedLinkError exception) {
            if (ErrorReporter.listener == null) {
                Log.e("LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
            }
            ErrorReporterListener handler = ErrorReporter.listener;
            if (handler != null) {
                handler.report(exception);
            }
        }
    }

    public static native void gaussBlur(Bitmap bmp, int repeats, int downSampling);

    public static native int[] getSegmentationBorder(Bitmap cutout);

    public static native void readBitmapFromFile(String path, Bitmap bitmap);

    public static native void saveBitmapToFile(String path, Bitmap bitmap);

    public static native void threshold(Bitmap bitmapIn, Bitmap bitmapOut, float sensitivity);
}
