/*
 * The constructor takes the layout's views from a views array, using the slots that sViewIds
 * assigns to each view id. A new view state goes through setBound, and bind hands its config to
 * bindConfig, which sets texts, visibility and colours. DialogNativeAdBasicActionBottomBindingImpl
 * calls the same bindConfig for its own views.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvalia.dialogslib.basic.BasicActionDialogConfig;

import basicdialog.BasicActionDialogViewState;
import dialogs.R;

/**
 * Binding of dialog_basic_action: title, description and the two action buttons, bound to a
 * BasicActionDialogViewState. The config's texts and colours are set by {@link #bindConfig}, which
 * the other basic action layouts' bindings share.
 */
public class DialogBasicActionBinding extends StateBinding<BasicActionDialogViewState> {

    /**
     * Maps each view id to its index in the views array the constructor reads.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.dialogTitle, 1);
        sViewIds.put(R.id.dialogDescription, 2);
        sViewIds.put(R.id.primaryButton, 3);
        sViewIds.put(R.id.secondaryButton, 4);
    }

    public final TextView dialogTitle;
    public final TextView dialogDescription;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * The views array must hold these four views at slots 1 to 4.
     */
    public DialogBasicActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.dialogTitle = (TextView) views[1];
        this.dialogDescription = (TextView) views[2];
        this.primaryButton = (Button) views[3];
        this.secondaryButton = (Button) views[4];
    }

    public BasicActionDialogViewState getViewState() {
        return mState;
    }

    public void setViewState(BasicActionDialogViewState viewState) {
        setBound(viewState);
    }

    @Override
    protected void bind(BasicActionDialogViewState state) {
        // A null state passes a null config, which leaves every view as it was.
        bindConfig(state != null ? state.getConfig() : null, dialogTitle, dialogDescription, primaryButton, secondaryButton);
    }

    /**
     * Sets the title, the description (gone when the config has none), the button texts and their
     * text colours; the second button is gone when it has no text. A null config binds nothing.
     */
    public static void bindConfig(BasicActionDialogConfig config, TextView title, TextView description, Button first, Button second) {
        if (config == null) {
            return;
        }
        // A null title leaves the title empty rather than hidden.
        title.setText(config.getTitle());
        if (config.getDescription() != null) {
            description.setText(config.getDescription());
            // Visibility is set both ways, so a rebind with a description shows a view an earlier
            // bind hid.
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
        first.setText(config.getPrimaryButtonText());
        // Colours are resource ids resolved with the button's context; without one the button
        // keeps whatever colour it had, including one from a previous bind.
        if (config.getPrimaryButtonTextColor() != null) {
            first.setTextColor(ContextCompat.getColor(first.getContext(), config.getPrimaryButtonTextColor()));
        }
        if (config.getSecondaryButtonText() != null) {
            second.setText(config.getSecondaryButtonText());
            second.setVisibility(View.VISIBLE);
        } else {
            second.setVisibility(View.GONE);
        }
        if (config.getSecondaryButtonTextColor() != null) {
            second.setTextColor(ContextCompat.getColor(second.getContext(), config.getSecondaryButtonTextColor()));
        }
    }
}
