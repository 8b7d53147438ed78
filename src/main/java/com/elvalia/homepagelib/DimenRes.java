/*
 * Re-exports the home page's dimension resource ids. Each constant holds the same id as the R
 * field of its name, and the size itself is resolved from resources, so it can differ between
 * screen configurations. Unlike the colours, no dimension has a _light twin.
 */
package com.elvalia.homepagelib;

/**
 * Dimension resources of the home page.
 */
public final class DimenRes {
    public static final int hpt_beforeafter_divider_width = R.dimen.hpt_beforeafter_divider_width;
    /**
     * Title, subtitle and cta text sizes are set separately for animated and static carousel
     * images.
     */
    public static final int hpt_carousel_animated_image_cta_text_size = R.dimen.hpt_carousel_animated_image_cta_text_size;
    public static final int hpt_carousel_animated_image_subtitle_text_size = R.dimen.hpt_carousel_animated_image_subtitle_text_size;
    public static final int hpt_carousel_animated_image_title_text_size = R.dimen.hpt_carousel_animated_image_title_text_size;
    public static final int hpt_carousel_height = R.dimen.hpt_carousel_height;
    public static final int hpt_carousel_indicator_size = R.dimen.hpt_carousel_indicator_size;
    public static final int hpt_carousel_static_image_cta_text_size = R.dimen.hpt_carousel_static_image_cta_text_size;
    public static final int hpt_carousel_static_image_subtitle_text_size = R.dimen.hpt_carousel_static_image_subtitle_text_size;
    public static final int hpt_carousel_static_image_title_text_size = R.dimen.hpt_carousel_static_image_title_text_size;
    public static final int hpt_features_title_text_size = R.dimen.hpt_features_title_text_size;
    /**
     * This is a dimension id, not a pixel count, so it must be resolved through Resources before
     * it can be used as spacing.
     */
    public static final int hpt_gallery_item_spacing = R.dimen.hpt_gallery_item_spacing;
    public static final int hpt_horizontal_square_height = R.dimen.hpt_horizontal_square_height;
    public static final int hpt_horizontal_square_title_text_size = R.dimen.hpt_horizontal_square_title_text_size;
    public static final int hpt_single_card_subtitle_text_size = R.dimen.hpt_single_card_subtitle_text_size;
    public static final int hpt_single_card_title_text_size = R.dimen.hpt_single_card_title_text_size;
    public static final int hpt_tools_icon_text_size = R.dimen.hpt_tools_icon_text_size;
    /**
     * There is one size per element, with no variants of it.
     */
    public static final int hpt_top_bar_text_size = R.dimen.hpt_top_bar_text_size;
}
