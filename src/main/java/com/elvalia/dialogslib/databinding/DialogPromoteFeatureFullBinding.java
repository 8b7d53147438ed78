/*
 * Swaps the full-screen promotion's close button and countdown by the showing state. setViewState
 * stores a PromotionViewState and schedules a rebind through StateBinding, and the rebind calls
 * bind. bind never touches the pager, the action button or its text; the dialog drives those
 * through the public fields.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState;

import dialogs.R;
import promotion2.PromotionViewState;

/**
 * Binding of dialog_promote_feature_full: the pager of promotions, the action button with its
 * text, the close button (shown once the promotion is skippable) and the count while it is not.
 */
public final class DialogPromoteFeatureFullBinding extends StateBinding<PromotionViewState> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.viewPagerPromotion, 1);
        sViewIds.put(R.id.layoutActionButton, 2);
        sViewIds.put(R.id.textViewAction, 3);
        sViewIds.put(R.id.buttonClose, 4);
        sViewIds.put(R.id.textViewCount, 5);
    }

    public final ViewPager viewPagerPromotion;
    public final View layoutActionButton;
    public final TextView textViewAction;
    public final View buttonClose;
    public final TextView textViewCount;

    public DialogPromoteFeatureFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.viewPagerPromotion = (ViewPager) views[1];
        this.layoutActionButton = (View) views[2];
        this.textViewAction = (TextView) views[3];
        this.buttonClose = (View) views[4];
        this.textViewCount = (TextView) views[5];
    }

    public PromotionViewState getViewState() {
        return mState;
    }

    public void setViewState(PromotionViewState viewState) {
        setBound(viewState);
    }

    @Override
    protected void bind(PromotionViewState state) {
        // Only COUNTING hides the close button. A null state or any other showing state shows the
        // close button and hides the count, so before any state is set the close button is
        // visible.
        boolean counting = state != null && state.getPromotionShowingState() == PromoteTrialShowingState.COUNTING;
        buttonClose.setVisibility(counting ? View.INVISIBLE : View.VISIBLE);
        textViewCount.setVisibility(counting ? View.VISIBLE : View.INVISIBLE);
        // The count text is set only while counting; otherwise it keeps its last value, invisible
        // but still holding its space. For example, 5 remaining seconds shows "5".
        if (counting) {
            textViewCount.setText(String.valueOf(state.getRemainingSeconds()));
        }
    }
}
