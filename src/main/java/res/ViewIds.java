/*
 * Two stickerkeyboardlib view ids kept as static fields, with that library's R class named in
 * full.
 */
package res;

/**
 * View ids of the sticker collection page.
 */
public final class ViewIds {
    public static final int recyclerViewStickerCollection = net.elvalia.stickerkeyboardlib.R.id.recyclerViewStickerCollection;
    public static final int viewFastTabSelection = net.elvalia.stickerkeyboardlib.R.id.viewFastTabSelection;
}
