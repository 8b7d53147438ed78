/*
 * Mutable selection state over an array of CropOverlayHelper items. It starts enabled, with no
 * selection, at index -1.
 */
package app.common;

public final class SelectableItems {
    public int selectedIndex = -1;
    public boolean enabled = true;
    public CropOverlayHelper[] items;
    /**
     * Leaves items null.
     */
    public SelectableItems() {};
    /**
     * Keeps the given array reference, so later changes to that array show through here.
     */
    public SelectableItems(CropOverlayHelper[] cropOverlayHelperArr) {
        this.items = cropOverlayHelperArr;
    }
}
