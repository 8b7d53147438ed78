/*
 * Republishes the effect screen's view ids as static constants. Each constant copies the R.id
 * value of the same name, so code that reads ViewIds.x gets exactly what R.id.x holds. The class
 * keeps no state and has no behaviour beyond these values.
 */
package com.elvalia.imagefxlib;

/** The effect screen's view ids that its bindings look up, under their names. */
public final class ViewIds {
    public static final int overlayView = R.id.overlayView;
    public static final int rewardedAndPlusView = R.id.rewardedAndPlusView;
    public static final int layoutSeekBar = R.id.layoutSeekBar;
    public static final int seekBarAlpha = R.id.seekBarAlpha;
    public static final int imageViewDiff = R.id.imageViewDiff;
    public static final int cancelApplyHolder = R.id.cancelApplyHolder;
    public static final int imageViewCancel = R.id.imageViewCancel;
    public static final int imageViewApply = R.id.imageViewApply;
    public static final int solsaTraView = R.id.solsaTraView;
    public static final int fxCategoriesTabLayout = R.id.fxCategoriesTabLayout;
    public static final int fxRecyclerView = R.id.fxRecyclerView;
    public static final int cardViewRoot = R.id.cardViewRoot;
    public static final int containerItem = R.id.containerItem;
    public static final int imageViewPreview = R.id.imageViewPreview;

    /**
     * The class cannot be instantiated, since it exists only to hold the ids.
     */
    private ViewIds() {
    }
}
