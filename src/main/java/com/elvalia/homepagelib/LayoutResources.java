/*
 * Re-exports the home page's layout resource ids for inflating through a LayoutInflater, and each
 * equals the R.layout field of its name. The names fall into fragment_, include_, item_, view_ and
 * widget_home_page_template_ groups. Most template widgets have a container layout plus one item
 * layout for each item kind.
 */
package com.elvalia.homepagelib;

/**
 * Layouts of the home page.
 */
public final class LayoutResources {
    public static final int fragment_home_page_container = R.layout.fragment_home_page_container;
    public static final int fragment_home_page_template = R.layout.fragment_home_page_template;
    public static final int fragment_home_page_view = R.layout.fragment_home_page_view;
    /**
     * fragment_story_item and fragment_story_pager are the story fragment layouts, and
     * item_story_feed and view_item_story_indicator further down also have story in their names.
     */
    public static final int fragment_story_item = R.layout.fragment_story_item;
    public static final int fragment_story_pager = R.layout.fragment_story_pager;
    /**
     * The button rows come in two, four and five buttons, and there is no three-button include.
     */
    public static final int include_five_buttons = R.layout.include_five_buttons;
    public static final int include_four_buttons = R.layout.include_four_buttons;
    public static final int include_two_buttons = R.layout.include_two_buttons;
    public static final int item_story_feed = R.layout.item_story_feed;
    public static final int view_home_page = R.layout.view_home_page;
    public static final int view_home_page_template_widgets = R.layout.view_home_page_template_widgets;
    public static final int view_item_story_indicator = R.layout.view_item_story_indicator;
    public static final int widget_home_page_template_carousel = R.layout.widget_home_page_template_carousel;
    /**
     * Carousel items come in animated, before_after, cross_promo and static kinds, and only the
     * carousel has a cross_promo item.
     */
    public static final int widget_home_page_template_carousel_item_animated = R.layout.widget_home_page_template_carousel_item_animated;
    public static final int widget_home_page_template_carousel_item_before_after = R.layout.widget_home_page_template_carousel_item_before_after;
    public static final int widget_home_page_template_carousel_item_cross_promo = R.layout.widget_home_page_template_carousel_item_cross_promo;
    public static final int widget_home_page_template_carousel_item_static = R.layout.widget_home_page_template_carousel_item_static;
    /**
     * Features items come in animated, before_after and static kinds, the same three that the
     * horizontal square and horizontals widgets use.
     */
    public static final int widget_home_page_template_features = R.layout.widget_home_page_template_features;
    public static final int widget_home_page_template_features_item_animated = R.layout.widget_home_page_template_features_item_animated;
    public static final int widget_home_page_template_features_item_before_after = R.layout.widget_home_page_template_features_item_before_after;
    public static final int widget_home_page_template_features_item_static = R.layout.widget_home_page_template_features_item_static;
    public static final int widget_home_page_template_gallery = R.layout.widget_home_page_template_gallery;
    public static final int widget_home_page_template_horizontal_square = R.layout.widget_home_page_template_horizontal_square;
    public static final int widget_home_page_template_horizontal_square_item_animated = R.layout.widget_home_page_template_horizontal_square_item_animated;
    /**
     * WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding.inflate inflates this layout
     * and then looks for imageViewBeforeAfterItem inside it.
     */
    public static final int widget_home_page_template_horizontal_square_item_before_after = R.layout.widget_home_page_template_horizontal_square_item_before_after;
    public static final int widget_home_page_template_horizontal_square_item_static = R.layout.widget_home_page_template_horizontal_square_item_static;
    public static final int widget_home_page_template_horizontals = R.layout.widget_home_page_template_horizontals;
    public static final int widget_home_page_template_horizontals_item_animated = R.layout.widget_home_page_template_horizontals_item_animated;
    /**
     * This name is spelled beforeafter, without the underscore used by the other before/after item
     * layouts, so a search for before_after misses it.
     */
    public static final int widget_home_page_template_horizontals_item_beforeafter = R.layout.widget_home_page_template_horizontals_item_beforeafter;
    public static final int widget_home_page_template_horizontals_item_static = R.layout.widget_home_page_template_horizontals_item_static;
    /**
     * The single card widget has no item layouts of its own, and neither does the gallery widget.
     */
    public static final int widget_home_page_template_single_card = R.layout.widget_home_page_template_single_card;
}
