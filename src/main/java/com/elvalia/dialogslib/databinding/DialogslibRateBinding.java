/*
 * Declares the reward rating dialog's views and its RatingState variable, with the views passed as
 * constructor arguments. setRatingState is abstract; the Impl subclass stores the state, marks it
 * dirty and rebinds the stars. getRatingState returns the last state set, or null before any.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import rating.RatingState;

/**
 * Binding of dialogslib_rate (the reward variant): rate and keep-ads buttons, five stars and the
 * rating state.
 */
public abstract class DialogslibRateBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatTextView rateButton;
    public final AppCompatTextView keepAdsButton;
    public final AppCompatImageView star1;
    public final AppCompatImageView star2;
    public final AppCompatImageView star3;
    public final AppCompatImageView star4;
    public final AppCompatImageView star5;

    /**
     * Read by the Impl's executeBindings and written in the shown code only by its setRatingState.
     */
    protected RatingState mRatingState;

    protected DialogslibRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView rateButton, AppCompatTextView keepAdsButton, AppCompatImageView star1, AppCompatImageView star2, AppCompatImageView star3, AppCompatImageView star4, AppCompatImageView star5) {
        super(root, 0, bindingComponent);
        this.rateButton = rateButton;
        this.keepAdsButton = keepAdsButton;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    public RatingState getRatingState() {
        return mRatingState;
    }

    public abstract void setRatingState(RatingState ratingState);
}
