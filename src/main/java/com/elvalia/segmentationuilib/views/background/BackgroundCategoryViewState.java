/*
 * Wraps one raw ArrayList of category item view states and gives it value semantics. equals,
 * hashCode and toString all delegate to the list, so two states whose lists are equal element by
 * element are equal.
 */
package com.elvalia.segmentationuilib.views.background;

import java.util.ArrayList;

public final class BackgroundCategoryViewState {
    public final ArrayList categoryItemViewStateList;

    public BackgroundCategoryViewState(ArrayList arrayList) {
        // The caller's list reference is stored, not copied, so later changes to that list change
        // this state's equality and hash.
        categoryItemViewStateList = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BackgroundCategoryViewState) {
            BackgroundCategoryViewState backgroundCategoryViewState = (BackgroundCategoryViewState)obj;
            // A null list would throw NullPointerException here and in hashCode, so the
            // constructor argument must be non-null.
            if (categoryItemViewStateList.equals(backgroundCategoryViewState.categoryItemViewStateList)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return categoryItemViewStateList.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.compose.animation.b_2.e(new StringBuilder("BackgroundCategoryViewState(categoryItemViewStateList="), categoryItemViewStateList, ")");
    }
}
