/*
 * Exposes three detail-panel layout ids; LayoutResources holds the same three ids under the same
 * names.
 */
package com.elvalia.imagefitlib;

/**
 * Layouts of the background detail panels.
 */
public final class LayoutIds {
    public static final int view_blur_selection = R.layout.view_blur_selection;
    public static final int view_color_selection = R.layout.view_color_selection;
    public static final int view_gradient_selection = R.layout.view_gradient_selection;
}
