/*
 * Copies one texteditorlib drawable id into a public static final field.
 */
package res;

import com.elvalia.texteditorlib.R;

/**
 * Drawable ids of the text editor's panels under their names, as the panel bindings read them.
 */
public final class DrawableIds {
    public static final int ic_thumb_drawable = R.drawable.ic_thumb_drawable;
}
