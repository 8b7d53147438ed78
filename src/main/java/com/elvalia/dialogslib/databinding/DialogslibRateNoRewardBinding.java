/*
 * Declares the no-reward rating dialog's rate button, its five star images and its RateRating
 * variable, all passed as constructor arguments. The Impl subclass supplies setRating, which
 * stores the value and rebinds the stars. getRating returns the last value given, or null before
 * the first call.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ratingmodel.RateRating;

/**
 * Binding of dialogslib_rate_no_reward: the rate button, the five stars and the chosen rating.
 */
public abstract class DialogslibRateNoRewardBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatTextView buttonRate;
    public final AppCompatImageView imageViewStar1;
    public final AppCompatImageView imageViewStar2;
    public final AppCompatImageView imageViewStar3;
    public final AppCompatImageView imageViewStar4;
    public final AppCompatImageView imageViewStar5;

    /**
     * Set by the Impl's setRating and read by its executeBindings to choose which stars are
     * selected.
     */
    protected RateRating mRating;

    protected DialogslibRateNoRewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView buttonRate, AppCompatImageView imageViewStar1, AppCompatImageView imageViewStar2, AppCompatImageView imageViewStar3, AppCompatImageView imageViewStar4, AppCompatImageView imageViewStar5) {
        super(root, 0, bindingComponent);
        this.buttonRate = buttonRate;
        this.imageViewStar1 = imageViewStar1;
        this.imageViewStar2 = imageViewStar2;
        this.imageViewStar3 = imageViewStar3;
        this.imageViewStar4 = imageViewStar4;
        this.imageViewStar5 = imageViewStar5;
    }

    public RateRating getRating() {
        return mRating;
    }

    public abstract void setRating(RateRating rating);
}
