package com.elvalia.imagefitlib;

/**
 * View ids of the fit screen's bound layouts.
 */
public final class ViewIds {
    public static final int actionBar = R.id.actionBar;
    public static final int imageViewApply = R.id.imageViewApply;
    public static final int imageViewCancel = R.id.imageViewCancel;
    public static final int seekBarBlurLevel = R.id.seekBarBlurLevel;
}
