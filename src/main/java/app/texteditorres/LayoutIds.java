/*
 * Re-exports three layout ids from the text editor library's R class as constants of this package,
 * one each for the background, font and stroke colour rows.
 */
package app.texteditorres;

import com.elvalia.texteditorlib.R;

/**
 * Layout ids of the text editor's colour rows, as their adapters read them.
 */
public final class LayoutIds {
    public static final int item_color_background_selection = R.layout.item_color_background_selection;
    public static final int item_color_font_selection = R.layout.item_color_font_selection;
    public static final int item_color_stroke_selection = R.layout.item_color_stroke_selection;
}
