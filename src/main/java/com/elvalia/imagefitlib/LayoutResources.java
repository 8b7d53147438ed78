package com.elvalia.imagefitlib;

/**
 * Layouts of the fit screen.
 */
public final class LayoutResources {
    public static final int fragment_image_fit = R.layout.fragment_image_fit;
    public static final int item_color_selection = R.layout.item_color_selection;
    public static final int item_gradient_selection = R.layout.item_gradient_selection;
    public static final int view_blur_selection = R.layout.view_blur_selection;
    public static final int view_border_scale = R.layout.view_border_scale;
    public static final int view_color_selection = R.layout.view_color_selection;
    public static final int view_gradient_selection = R.layout.view_gradient_selection;
}
