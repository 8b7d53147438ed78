/*
 * Holds a pager's starting page index together with its list of per-page item view states.
 * Equality, hashing and the text form are all derived from these two fields.
 */
package app.spiral.state;

import androidx.compose.animation.b_2;

import java.util.ArrayList;

public final class SpiralCategoryPagerViewState {
    /**
     * Not range-checked here against the size of the list.
     */
    public final int initialPagerIndex;
    /**
     * equals and hashCode call methods on this list, so it must not be null.
     */
    public final ArrayList spiralCategoryPagerItemViewStateList;

    public SpiralCategoryPagerViewState(int i, ArrayList inspiralCategoryPagerItemViewStateList) {
        this.initialPagerIndex = i;
        this.spiralCategoryPagerItemViewStateList = inspiralCategoryPagerItemViewStateList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpiralCategoryPagerViewState)) {
            return false;
        }
        SpiralCategoryPagerViewState spiralCategoryPagerViewState = (SpiralCategoryPagerViewState) obj;
        // Equal only when the indexes match and ArrayList.equals finds the same elements in the
        // same order.
        return this.initialPagerIndex == spiralCategoryPagerViewState.initialPagerIndex && this.spiralCategoryPagerItemViewStateList.equals(spiralCategoryPagerViewState.spiralCategoryPagerItemViewStateList);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * index + listHash. For example, index 2 with a list hash of 5 gives 67,
        // so equal states hash alike.
        return this.spiralCategoryPagerItemViewStateList.hashCode() + (Integer.hashCode(this.initialPagerIndex) * 31);
    }

    @Override
    public final String toString() {
        // The text starts with the class name and the index, for example
        // SpiralCategoryPagerViewState(initialPagerIndex=2, followed by the list label.
        StringBuilder sb = new StringBuilder("SpiralCategoryPagerViewState(initialPagerIndex=");
        sb.append(this.initialPagerIndex);
        sb.append(", spiralCategoryPagerItemViewStateList=");
        return b_2.e(sb, this.spiralCategoryPagerItemViewStateList, ")");
    }
}
