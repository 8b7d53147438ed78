package com.elvalia.segmentationuilib;

/**
 * Layouts of the segmentation screen.
 */
public final class LayoutResources {
    public static final int layout_adjustment_background = R.layout.layout_adjustment_background;
    public static final int layout_adjustment_spiral = R.layout.layout_adjustment_spiral;
}
