/*
 * A static copy of the library id, so Java reads it without importing that R.
 */
package editorresources;

import com.elvalia.texteditorlib.R;

/**
 * Drawable ids of the text editor's colour panels, as their bindings read them.
 */
public final class DrawableIds {
    public static final int ic_thumb_drawable = R.drawable.ic_thumb_drawable;
}
