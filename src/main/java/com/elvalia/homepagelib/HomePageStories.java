/*
 * Re-exports array resource ids, one per home page tool, and each equals the R.array field of its
 * name. Only the id is held here: the number of entries in an array and their contents are set by
 * the resource and read through Resources. If an array is read with obtainTypedArray, the
 * TypedArray has to be recycled after use.
 */
package com.elvalia.homepagelib;

/**
 * The story pictures of each home page tool (typed arrays of drawables).
 */
public final class HomePageStories {
    /**
     * Fields are in name order, so related tools such as the background, blur, eraser and mixer
     * ones sit together only because they share a prefix.
     */
    public static final int background_stories = R.array.background_stories;
    public static final int bg_blur_stories = R.array.bg_blur_stories;
    public static final int bg_eraser_stories = R.array.bg_eraser_stories;
    public static final int bg_mixer_stories = R.array.bg_mixer_stories;
    public static final int camera_stories = R.array.camera_stories;
    public static final int collage_blur_stories = R.array.collage_blur_stories;
    public static final int collage_stories = R.array.collage_stories;
    public static final int color_effect_stories = R.array.color_effect_stories;
    public static final int color_session_stories = R.array.color_session_stories;
    public static final int color_splash_stories = R.array.color_splash_stories;
    public static final int cross_promo_stories = R.array.cross_promo_stories;
    public static final int cysatix_stories = R.array.cysatix_stories;
    public static final int double_exposure_stories = R.array.double_exposure_stories;
    public static final int drip_stories = R.array.drip_stories;
    public static final int duotone_stories = R.array.duotone_stories;
    public static final int edit_stories = R.array.edit_stories;
    public static final int face_camera_stories = R.array.face_camera_stories;
    public static final int filter_stories = R.array.filter_stories;
    public static final int fit_stories = R.array.fit_stories;
    public static final int fx_stories = R.array.fx_stories;
    public static final int magic_stories = R.array.magic_stories;
    public static final int make_up_stories = R.array.make_up_stories;
    public static final int mirror_stories = R.array.mirror_stories;
    public static final int motion_stories = R.array.motion_stories;
    public static final int pip_stories = R.array.pip_stories;
    public static final int portrait_stories = R.array.portrait_stories;
    public static final int poster_stories = R.array.poster_stories;
    public static final int scrap_book_stories = R.array.scrap_book_stories;
    public static final int sketch_stories = R.array.sketch_stories;
    public static final int spiral_stories = R.array.spiral_stories;
    public static final int sticker_stories = R.array.sticker_stories;
    public static final int text_stories = R.array.text_stories;
    /**
     * Adding a tool needs a new array resource plus a line here with the same name, because each
     * constant reads R.array by that name.
     */
    public static final int toonify_stories = R.array.toonify_stories;
}
