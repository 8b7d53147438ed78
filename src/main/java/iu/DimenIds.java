package iu;

import com.elvalia.texteditorlib.R;

/**
 * Dimension ids of the text editor's colour rows, as their bindings read them.
 */
public final class DimenIds {
    public static final int size_color_background_item_radius = R.dimen.size_color_background_item_radius;
    public static final int size_color_font_item_radius = R.dimen.size_color_font_item_radius;
    public static final int size_color_stroke_item_radius = R.dimen.size_color_stroke_item_radius;
}
