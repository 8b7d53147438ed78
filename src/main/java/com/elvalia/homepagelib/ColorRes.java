/*
 * Re-exports the home page's colour resource ids so other modules can name them through this
 * class. Each constant holds the same id as the R field of the same name, and the colour itself is
 * read by resolving that id against a Context. Most names come in pairs: a plain id and a _light
 * twin. This class picks neither, so the code that reads it must choose between them. Fields are
 * sorted by name.
 */
package com.elvalia.homepagelib;

/**
 * Colour resources of the home page.
 */
public final class ColorRes {
    /**
     * The animated carousel image has title, subtitle and cta text colours, and each one has a
     * _light twin.
     */
    public static final int hpt_carousel_animated_image_cta_text_color = R.color.hpt_carousel_animated_image_cta_text_color;
    public static final int hpt_carousel_animated_image_cta_text_color_light = R.color.hpt_carousel_animated_image_cta_text_color_light;
    public static final int hpt_carousel_animated_image_subtitle_color = R.color.hpt_carousel_animated_image_subtitle_color;
    public static final int hpt_carousel_animated_image_subtitle_color_light = R.color.hpt_carousel_animated_image_subtitle_color_light;
    public static final int hpt_carousel_animated_image_title_color = R.color.hpt_carousel_animated_image_title_color;
    public static final int hpt_carousel_animated_image_title_color_light = R.color.hpt_carousel_animated_image_title_color_light;
    /**
     * The static carousel image has only plain ids with no _light twin, so code that swaps to
     * _light names must not expect one here.
     */
    public static final int hpt_carousel_static_image_cta_text_color = R.color.hpt_carousel_static_image_cta_text_color;
    public static final int hpt_carousel_static_image_subtitle_color = R.color.hpt_carousel_static_image_subtitle_color;
    public static final int hpt_carousel_static_image_title_color = R.color.hpt_carousel_static_image_title_color;
    /**
     * The container, features title, gallery permission title and gallery title colours each come
     * as a pair, but the features badge text colour has no twin.
     */
    public static final int hpt_container_color = R.color.hpt_container_color;
    public static final int hpt_container_color_light = R.color.hpt_container_color_light;
    public static final int hpt_features_badge_text_color = R.color.hpt_features_badge_text_color;
    public static final int hpt_features_title_text_color = R.color.hpt_features_title_text_color;
    public static final int hpt_features_title_text_color_light = R.color.hpt_features_title_text_color_light;
    /**
     * The floating action text colour stands alone, with no _light variant.
     */
    public static final int hpt_floating_action_text_color = R.color.hpt_floating_action_text_color;
    public static final int hpt_gallery_permission_title_color = R.color.hpt_gallery_permission_title_color;
    public static final int hpt_gallery_permission_title_color_light = R.color.hpt_gallery_permission_title_color_light;
    public static final int hpt_gallery_title_text_color = R.color.hpt_gallery_title_text_color;
    public static final int hpt_gallery_title_text_color_light = R.color.hpt_gallery_title_text_color_light;
    /**
     * Horizontal square items have background and title colours, each in a pair.
     */
    public static final int hpt_horizontal_square_item_background_color = R.color.hpt_horizontal_square_item_background_color;
    public static final int hpt_horizontal_square_item_background_color_light = R.color.hpt_horizontal_square_item_background_color_light;
    public static final int hpt_horizontal_square_title_text_color = R.color.hpt_horizontal_square_title_text_color;
    public static final int hpt_horizontal_square_title_text_color_light = R.color.hpt_horizontal_square_title_text_color_light;
    /**
     * The single card has background and text colours, each in a pair.
     */
    public static final int hpt_single_card_background_color = R.color.hpt_single_card_background_color;
    public static final int hpt_single_card_background_color_light = R.color.hpt_single_card_background_color_light;
    public static final int hpt_single_card_text_color = R.color.hpt_single_card_text_color;
    public static final int hpt_single_card_text_color_light = R.color.hpt_single_card_text_color_light;
    /**
     * Of the tools icon colours, background, text and tint are paired, while the badge text colour
     * has only one id.
     */
    public static final int hpt_tools_icon_background_color = R.color.hpt_tools_icon_background_color;
    public static final int hpt_tools_icon_background_color_light = R.color.hpt_tools_icon_background_color_light;
    public static final int hpt_tools_icon_badge_text_color = R.color.hpt_tools_icon_badge_text_color;
    public static final int hpt_tools_icon_text_color = R.color.hpt_tools_icon_text_color;
    public static final int hpt_tools_icon_text_color_light = R.color.hpt_tools_icon_text_color_light;
    public static final int hpt_tools_icon_tint_color = R.color.hpt_tools_icon_tint_color;
    public static final int hpt_tools_icon_tint_color_light = R.color.hpt_tools_icon_tint_color_light;
    /**
     * In the top bar, background, icon and text colours are paired, and badge text has one id, as
     * with the tools icon and features badges.
     */
    public static final int hpt_top_bar_background = R.color.hpt_top_bar_background;
    public static final int hpt_top_bar_background_light = R.color.hpt_top_bar_background_light;
    public static final int hpt_top_bar_badge_text_color = R.color.hpt_top_bar_badge_text_color;
    public static final int hpt_top_bar_icon_color = R.color.hpt_top_bar_icon_color;
    public static final int hpt_top_bar_icon_color_light = R.color.hpt_top_bar_icon_color_light;
    public static final int hpt_top_bar_text_color = R.color.hpt_top_bar_text_color;
    public static final int hpt_top_bar_text_color_light = R.color.hpt_top_bar_text_color_light;
}
