/*
 * Rebinds the five reward-rating stars from RatingState. setRatingState stores the state, sets
 * dirty bit 1 and requests a rebind. executeBindings then clears the bit and sets every star's
 * enabled and selected flags in one pass. hasPendingBindings and invalidateAll read and set that
 * same bit under the binding's lock.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.R;
import rating.RatingState;

/**
 * The stars can be pressed only once the rate button's claim step made the rating clickable;
 * those up to the chosen one (zero-based) are selected.
 */
public final class DialogslibRateBindingImpl extends DialogslibRateBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rateButton, 1);
        sViewIds.put(R.id.keepAdsButton, 2);
        sViewIds.put(R.id.star1, 3);
        sViewIds.put(R.id.star2, 4);
        sViewIds.put(R.id.star3, 5);
        sViewIds.put(R.id.star4, 6);
        sViewIds.put(R.id.star5, 7);
    }

    /**
     * Bit 1 marks a pending rebind, and every method that touches the flags guards them with
     * synchronized(this).
     */
    public long dirtyFlags;

    public DialogslibRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView rateButton, AppCompatTextView keepAdsButton, AppCompatImageView star1, AppCompatImageView star2, AppCompatImageView star3, AppCompatImageView star4, AppCompatImageView star5) {
        super(bindingComponent, root, rateButton, keepAdsButton, star1, star2, star3, star4, star5);
    }

    @Override
    public void setRatingState(RatingState ratingState) {
        mRatingState = ratingState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // A missing state gives -1, so rating >= i is false for every star and none is selected. A
        // rating of 2 selects the first three stars, at indices 0, 1 and 2.
        int rating = mRatingState != null ? mRatingState.getRating() : -1;
        // Without a state every star is disabled as well as unselected.
        boolean clickable = mRatingState != null && mRatingState.isRateClickable();
        AppCompatImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setEnabled(clickable);
            stars[i].setSelected(rating >= i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
