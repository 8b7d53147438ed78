/*
 * Value object that pairs a background view state list with a category id and a changed position.
 * equals requires all three to match, with the list compared by its own equals, and hashCode mixes
 * the same three values.
 */
package com.elvalia.segmentationuilib.views.background;

import java.util.ArrayList;

public final class ImageBackgroundViewState {
    public final int categoryId;
    public final int changedPosition;
    public final ArrayList viewStateListBackground;

    /**
     * The constructor takes the list first even though the fields declare it last, so callers pass
     * the list, then the category id, then the changed position.
     */
    public ImageBackgroundViewState(ArrayList freshViewStateListBackground, int freshCategoryId, int freshChangedPosition) {
        categoryId = freshCategoryId;
        changedPosition = freshChangedPosition;
        // The list reference is stored, not copied, so later changes to the caller's list change
        // this state's equality and hash.
        viewStateListBackground = freshViewStateListBackground;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImageBackgroundViewState) {
            ImageBackgroundViewState imageBackgroundViewState = (ImageBackgroundViewState)obj;
            // The int fields are compared first, so the list comparison runs only when both ints
            // match; a null list would throw NullPointerException at that point.
            if (categoryId == imageBackgroundViewState.categoryId && changedPosition == imageBackgroundViewState.changedPosition && viewStateListBackground.equals(imageBackgroundViewState.viewStateListBackground)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a categoryId of 2 contributes 62 before
        // addHash folds in changedPosition. The list hash is added last, and any overflow wraps
        // around as int arithmetic does.
        return viewStateListBackground.hashCode() + androidx.activity.HashCodeHelper.addHash(changedPosition, Integer.hashCode(categoryId) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImageBackgroundViewState(categoryId=");
        sb.append(categoryId);
        sb.append(", changedPosition=");
        sb.append(changedPosition);
        sb.append(", viewStateListBackground=");
        return androidx.compose.animation.b_2.e(sb, viewStateListBackground, ")");
    }
}
