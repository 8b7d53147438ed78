/*
 * Shows one promoted feature in a card. setViewState stores a PromoteFeatureBottomViewState and
 * schedules a rebind through StateBinding. That rebind calls bind, which fills the icon, the
 * heading, the description, the action text and a newline-joined list of feature strings. The
 * fields come from the views array the caller passes, and slot 0 is the card itself.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import dialogs.R;
import promotion.PromoteFeatureBottomViewState;

/**
 * Binding of dialog_promote_feature: the card with the feature's icon, heading, description, its
 * points (one a line) and action text from the view state, and the close button.
 */
public final class DialogPromoteFeatureBinding extends StateBinding<PromoteFeatureBottomViewState> {

    /**
     * Maps layout ids to slot numbers, and the constructor reads the views array by those same
     * numbers.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.buttonClose, 2);
        sViewIds.put(R.id.imageViewIcon, 3);
        sViewIds.put(R.id.textViewHeading, 4);
        sViewIds.put(R.id.textViewDescription, 5);
        sViewIds.put(R.id.textViewFeatures, 6);
        sViewIds.put(R.id.textViewAction, 7);
    }

    public final MaterialCardView layoutContainer;
    public final View buttonClose;
    public final ImageView imageViewIcon;
    public final TextView textViewHeading;
    public final TextView textViewDescription;
    public final TextView textViewFeatures;
    public final TextView textViewAction;

    public DialogPromoteFeatureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.layoutContainer = (MaterialCardView) views[0];
        this.buttonClose = (View) views[2];
        this.imageViewIcon = (ImageView) views[3];
        this.textViewHeading = (TextView) views[4];
        this.textViewDescription = (TextView) views[5];
        this.textViewFeatures = (TextView) views[6];
        this.textViewAction = (TextView) views[7];
    }

    public PromoteFeatureBottomViewState getViewState() {
        return mState;
    }

    public void setViewState(PromoteFeatureBottomViewState viewState) {
        setBound(viewState);
    }

    @Override
    protected void bind(PromoteFeatureBottomViewState state) {
        // A null state leaves every view as it was, so the views keep the layout's own content
        // until a state is set.
        if (state == null) {
            return;
        }
        imageViewIcon.setImageResource(state.getIconRes());
        textViewHeading.setText(state.getHeading());
        textViewDescription.setText(state.getDescription());
        textViewAction.setText(state.getActionText());
        // Each entry of the feature list is a string resource id, resolved through the text view's
        // context. The newline goes only before the second and later entries, so three ids give
        // three lines with no trailing break. An empty list sets empty text.
        StringBuilder features = new StringBuilder();
        for (Integer feature : state.getFeatureList()) {
            if (features.length() > 0) {
                features.append('\n');
            }
            features.append(textViewFeatures.getContext().getString(feature));
        }
        textViewFeatures.setText(features);
    }
}
