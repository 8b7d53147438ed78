/*
 * Re-exposes five string resource ids under their resource names; rb_blur and
 * segmentationlib_color keep their names as they stand.
 */
package com.elvalia.imagefitlib;

/**
 * Names of the background kinds.
 */
public final class ImageFitStrings {
    public static final int color_white = R.string.color_white;
    public static final int effect_lib_texture = R.string.effect_lib_texture;
    public static final int fit_lib_gradient = R.string.fit_lib_gradient;
    public static final int rb_blur = R.string.rb_blur;
    public static final int segmentationlib_color = R.string.segmentationlib_color;
}
