/*
 * Re-exports eight string resource ids whose names follow several schemes (plain, homepagelib_ and
 * pip_lib_), and each equals the R.string field of that name.
 */
package com.elvalia.homepagelib;

/**
 * Strings of the home page.
 */
public final class HomePageStrings {
    public static final int color_effect_color = R.string.color_effect_color;
    public static final int double_exposure_title = R.string.double_exposure_title;
    public static final int eraser = R.string.eraser;
    /**
     * The field names keep the homepagelib_ prefix of these two strings.
     */
    public static final int homepagelib_cross_promo = R.string.homepagelib_cross_promo;
    public static final int homepagelib_photo_mixer = R.string.homepagelib_photo_mixer;
    public static final int light_fx_title = R.string.light_fx_title;
    public static final int pip_lib_pip = R.string.pip_lib_pip;
    public static final int saved_sessions = R.string.saved_sessions;
}
