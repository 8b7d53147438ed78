/*
 * Turns a RateRating into star selection. setRating stores the rating, sets dirty bit 1 under the
 * lock and requests a rebind. executeBindings clears the bit and sets each star's selected flag
 * from the rating's value. Unlike the reward variant, this class never changes whether the stars
 * are enabled.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.R;
import ratingmodel.RateRating;

/**
 * Marks the stars up to the chosen one (zero-based rating) as selected; -1 selects none.
 */
public final class DialogslibRateNoRewardBindingImpl extends DialogslibRateNoRewardBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.buttonRate, 1);
        sViewIds.put(R.id.imageViewStar1, 2);
        sViewIds.put(R.id.imageViewStar2, 3);
        sViewIds.put(R.id.imageViewStar3, 4);
        sViewIds.put(R.id.imageViewStar4, 5);
        sViewIds.put(R.id.imageViewStar5, 6);
    }

    /**
     * Nonzero while a rebind is pending; hasPendingBindings and invalidateAll both use it under
     * synchronized(this).
     */
    public long dirtyFlags;

    public DialogslibRateNoRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView buttonRate, AppCompatImageView imageViewStar1, AppCompatImageView imageViewStar2, AppCompatImageView imageViewStar3, AppCompatImageView imageViewStar4, AppCompatImageView imageViewStar5) {
        super(bindingComponent, root, buttonRate, imageViewStar1, imageViewStar2, imageViewStar3, imageViewStar4, imageViewStar5);
    }

    @Override
    public void setRating(RateRating rating) {
        mRating = rating;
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
        // Star i (0 to 4) is selected when the value is at least i. For example, a value of 3
        // selects stars one to four, any value above 4 selects all five, and a missing rating
        // gives -1, which selects none.
        int rating = mRating != null ? mRating.getValue() : -1;
        imageViewStar1.setSelected(rating >= 0);
        imageViewStar2.setSelected(rating >= 1);
        imageViewStar3.setSelected(rating >= 2);
        imageViewStar4.setSelected(rating >= 3);
        imageViewStar5.setSelected(rating >= 4);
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
