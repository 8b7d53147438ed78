/*
 * Nine texteditorlib view ids as public static final fields, each named as its id is.
 */
package res;

import com.elvalia.texteditorlib.R;

/**
 * View ids of the text editor's panel layouts under their names, as the panel bindings read them.
 */
public final class LayoutResources {
    /**
     * Each mini tab uses three ids: a layout, its label and its dot. The colours tab comes first,
     * and the patterns tab follows with the same three.
     */
    public static final int layoutMiniTabColorsItem = R.id.layoutMiniTabColorsItem;
    public static final int textViewMiniTabColorsItem = R.id.textViewMiniTabColorsItem;
    public static final int dotMiniTabColorsItem = R.id.dotMiniTabColorsItem;
    public static final int layoutMiniTabPatternsItem = R.id.layoutMiniTabPatternsItem;
    public static final int textViewMiniTabPatternsItem = R.id.textViewMiniTabPatternsItem;
    public static final int dotMiniTabPatternsItem = R.id.dotMiniTabPatternsItem;
    /**
     * The stroke controls: the colour list, the width icon and the width value.
     */
    public static final int recyclerViewColorStrokeSelection = R.id.recyclerViewColorStrokeSelection;
    public static final int imageViewStrokeWidthIcon = R.id.imageViewStrokeWidthIcon;
    public static final int textViewStrokeWidthValue = R.id.textViewStrokeWidthValue;
}
