/*
 * Re-exposes five of the fit library's drawable ids as public static constants. Each value is the
 * matching R.drawable id, read when the class initialises.
 */
package com.elvalia.imagefitlib;

/**
 * Icons of the background kinds.
 */
public final class ImageFitDrawables {
    public static final int background_gray = R.drawable.background_gray;
    public static final int ic_background_gradient = R.drawable.ic_background_gradient;
    public static final int ic_color_palette = R.drawable.ic_color_palette;
    public static final int ic_white = R.drawable.ic_white;
    public static final int pattern_icon_08 = R.drawable.pattern_icon_08;
}
