/*
 * Copies the module's layout resource ids into public static int fields, so other code can reach
 * them through this class instead of R. Each field holds the value of the R.layout entry with the
 * same name, and nothing here is computed.
 */
package com.elvalia.segmentationuilib;

/**
 * Layouts of the segmentation screen.
 */
public final class LayoutResources {
    public static final int layout_adjustment_background = R.layout.layout_adjustment_background;
    public static final int layout_adjustment_spiral = R.layout.layout_adjustment_spiral;
    public static final int layout_motion = R.layout.layout_motion;
    public static final int layout_spiral_selection = R.layout.layout_spiral_selection;
    /**
     * SpiralCategoryPagerItemFragment inflates this layout for each page.
     */
    public static final int fragment_spiral_pager_item = R.layout.fragment_spiral_pager_item;
    public static final int item_shape_spiral = R.layout.item_shape_spiral;
    public static final int fragment_background_pager_item = R.layout.fragment_background_pager_item;
    public static final int layout_background_selection = R.layout.layout_background_selection;
    public static final int fragment_segmentation_edit = R.layout.fragment_segmentation_edit;
    public static final int fragment_segmentation_main = R.layout.fragment_segmentation_main;
    public static final int view_segmentation_controller = R.layout.view_segmentation_controller;
}
