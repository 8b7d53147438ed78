/*
 * Re-exposes view ids from the fit screen's layouts as public static constants, each read from its
 * R.id field when the class initialises. ImageFitIds holds the controller's two container ids
 * apart from these.
 */
package com.elvalia.imagefitlib;

/**
 * View ids of the fit screen's bound layouts.
 */
public final class ViewIds {
    /**
     * Ids for the action bar with its apply and cancel buttons.
     */
    public static final int actionBar = R.id.actionBar;
    public static final int imageViewApply = R.id.imageViewApply;
    public static final int imageViewCancel = R.id.imageViewCancel;
    /**
     * Ids for the blur, colour, gradient and texture panels, the background and texture lists, and
     * the item container and preview.
     */
    public static final int seekBarBlurLevel = R.id.seekBarBlurLevel;
    public static final int blurSelectionView = R.id.blurSelectionView;
    public static final int cardViewRoot = R.id.cardViewRoot;
    public static final int colorSelectionView = R.id.colorSelectionView;
    public static final int containerItem = R.id.containerItem;
    public static final int gradientSelectionView = R.id.gradientSelectionView;
    public static final int imageViewPreview = R.id.imageViewPreview;
    public static final int recyclerViewBackgrounds = R.id.recyclerViewBackgrounds;
    public static final int textureCategoriesTabLayout = R.id.textureCategoriesTabLayout;
    public static final int textureRecyclerView = R.id.textureRecyclerView;
    public static final int textureSelectionView = R.id.textureSelectionView;
    /**
     * Ids for the border-scale row, which has a seek bar and a text label.
     */
    public static final int layoutSeekBarBorder = R.id.layoutSeekBarBorder;
    public static final int recyclerViewTextures = R.id.recyclerViewTextures;
    public static final int seekBarBorder = R.id.seekBarBorder;
    public static final int textViewScaleBorder = R.id.textViewScaleBorder;
}
