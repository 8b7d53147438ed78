/*
 * Re-exposes the fit library's layout ids as public static constants, each equal to its R.layout
 * id. The blur, colour and gradient selection layouts are also in LayoutIds, and both classes read
 * the same R fields, so either name gives the same id.
 */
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
    /**
     * The background list's row layout and its enclosing selection view sit next to the texture
     * layouts they open into.
     */
    public static final int item_background_selection = R.layout.item_background_selection;
    public static final int item_texture_image = R.layout.item_texture_image;
    public static final int item_texture_none = R.layout.item_texture_none;
    public static final int layout_background_texture_selection = R.layout.layout_background_texture_selection;
    public static final int view_background_selection = R.layout.view_background_selection;
    public static final int view_compound_image_fit = R.layout.view_compound_image_fit;
    public static final int view_texture_selection = R.layout.view_texture_selection;
}
