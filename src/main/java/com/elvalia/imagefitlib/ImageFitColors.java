/*
 * Re-exposes three of the fit library's colour resource ids as public static constants for Java
 * and Kotlin callers.
 */
package com.elvalia.imagefitlib;

/**
 * Colours of the fit screen.
 */
public final class ImageFitColors {
    public static final int colorSelectedBlue = R.color.colorSelectedBlue;
    public static final int placeholder_gray = R.color.placeholder_gray;
    public static final int white = R.color.white;
}
