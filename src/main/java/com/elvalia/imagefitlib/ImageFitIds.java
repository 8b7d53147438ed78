/*
 * Exposes the two controller container ids as public static constants.
 */
package com.elvalia.imagefitlib;

/**
 * View ids of the fit screen's bottom controller.
 */
public final class ImageFitIds {
    public static final int layoutAspectRatio = R.id.layoutAspectRatio;
    public static final int layoutBackground = R.id.layoutBackground;
}
