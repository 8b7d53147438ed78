/*
 * Holds the views passed to its constructor and the last view state. The state is kept in
 * mViewState, which the subclass's setViewState writes; getViewState returns it, null until the
 * first set. Binding the views is left to the subclass.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicdialog.BasicActionDialogViewState;

/**
 * Binding of dialog_native_ad_basic_action_bottom: the sheet, its title and description, the
 * native ad container and the two action buttons, bound to a BasicActionDialogViewState.
 */
public abstract class DialogNativeAdBasicActionBottomBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout sheetContainer;
    public final TextView dialogTitle;
    public final TextView dialogDescription;
    public final FrameLayout nativeAdContainer;
    public final Button firstButton;
    public final Button secondButton;

    protected BasicActionDialogViewState mViewState;

    /**
     * Takes views the caller has already found, so none of them is looked up here.
     */
    protected DialogNativeAdBasicActionBottomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout sheetContainer, TextView dialogTitle, TextView dialogDescription, FrameLayout nativeAdContainer, Button firstButton, Button secondButton) {
        super(root, 0, bindingComponent);
        this.sheetContainer = sheetContainer;
        this.dialogTitle = dialogTitle;
        this.dialogDescription = dialogDescription;
        this.nativeAdContainer = nativeAdContainer;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public BasicActionDialogViewState getViewState() {
        return mViewState;
    }

    /**
     * DialogNativeAdBasicActionBottomBindingImpl stores the state and schedules a rebind.
     */
    public abstract void setViewState(BasicActionDialogViewState viewState);
}
