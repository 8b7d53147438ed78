/*
 * Groups the ids a colour panel binding looks up: the tab layout and its three controllers, the
 * colours and patterns mini tabs, then the background and font selection lists with their opacity
 * parts.
 */
package editorresources;

import com.elvalia.texteditorlib.R;

/**
 * View ids of the text editor's colour panel layouts, as its bindings read them.
 */
public final class ViewIds {
    /**
     * The tab layout, then one controller view each for font, stroke and background colour.
     */
    public static final int tabLayoutColorController = R.id.tabLayoutColorController;
    public static final int colorFontControllerView = R.id.colorFontControllerView;
    public static final int colorStrokeControllerView = R.id.colorStrokeControllerView;
    public static final int colorBackgroundControllerView = R.id.colorBackgroundControllerView;
    /**
     * Each mini tab has a layout, a text and a dot.
     */
    public static final int layoutMiniTabColorsItem = R.id.layoutMiniTabColorsItem;
    public static final int textViewMiniTabColorsItem = R.id.textViewMiniTabColorsItem;
    public static final int dotMiniTabColorsItem = R.id.dotMiniTabColorsItem;
    public static final int layoutMiniTabPatternsItem = R.id.layoutMiniTabPatternsItem;
    public static final int textViewMiniTabPatternsItem = R.id.textViewMiniTabPatternsItem;
    public static final int dotMiniTabPatternsItem = R.id.dotMiniTabPatternsItem;
    public static final int recyclerViewColorBackgroundSelection = R.id.recyclerViewColorBackgroundSelection;
    public static final int imageViewBackgroundAlphaIcon = R.id.imageViewBackgroundAlphaIcon;
    public static final int textViewOpacityValue = R.id.textViewOpacityValue;
    public static final int recyclerViewColorFontSelection = R.id.recyclerViewColorFontSelection;
    public static final int imageViewFontAlphaIcon = R.id.imageViewFontAlphaIcon;
}
