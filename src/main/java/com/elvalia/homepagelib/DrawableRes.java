/*
 * Re-exports the home page's drawable resource ids under the names of their R fields, and each
 * constant holds the same id. Only the gallery placeholder has a _light twin; every other drawable
 * has one id.
 */
package com.elvalia.homepagelib;

/**
 * Drawable resources of the home page.
 */
public final class DrawableRes {
    /**
     * The five bg_ drawables lack the hpt_ prefix that the others carry, so a search by that
     * prefix misses them.
     */
    public static final int bg_blue = R.drawable.bg_blue;
    public static final int bg_green = R.drawable.bg_green;
    public static final int bg_orange = R.drawable.bg_orange;
    public static final int bg_pink = R.drawable.bg_pink;
    public static final int bg_turquoise = R.drawable.bg_turquoise;
    public static final int hpt_carousel_animated_image_cta_background = R.drawable.hpt_carousel_animated_image_cta_background;
    public static final int hpt_carousel_static_image_cta_background = R.drawable.hpt_carousel_static_image_cta_background;
    public static final int hpt_features_badge_background = R.drawable.hpt_features_badge_background;
    public static final int hpt_floating_action_background = R.drawable.hpt_floating_action_background;
    public static final int hpt_floating_action_icon = R.drawable.hpt_floating_action_icon;
    /**
     * The gallery item placeholder comes in a plain and a _light version.
     */
    public static final int hpt_gallery_item_placeholder = R.drawable.hpt_gallery_item_placeholder;
    public static final int hpt_gallery_item_placeholder_light = R.drawable.hpt_gallery_item_placeholder_light;
    public static final int hpt_tools_icon_badge_background = R.drawable.hpt_tools_icon_badge_background;
    public static final int hpt_top_bar_badge_background = R.drawable.hpt_top_bar_badge_background;
    public static final int hpt_topbar_badge_icon = R.drawable.hpt_topbar_badge_icon;
}
