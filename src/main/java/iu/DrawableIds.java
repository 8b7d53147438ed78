package iu;

import com.elvalia.texteditorlib.R;

/**
 * Drawable ids of the text editor's colour rows, as their bindings read them.
 */
public final class DrawableIds {
    public static final int ic_text_color_none = R.drawable.ic_text_color_none;
}
