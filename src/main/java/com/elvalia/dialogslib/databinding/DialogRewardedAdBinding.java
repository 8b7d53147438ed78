/*
 * Exposes the rewarded-ad dialog's icon, watch button, pro offer and back control, cast from the
 * views array the caller passes. With no bound variable, every rebind reaches the empty base bind.
 * The dialog therefore sets all texts and clicks itself through these fields.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dialogs.R;

/**
 * Binding of dialog_rewarded_ad: the app's icon, the watch button with its count, the pro offer
 * and back. It binds no variable (the dialog sets the texts itself).
 */
public final class DialogRewardedAdBinding extends StateBinding<Void> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // Maps ids to slots 1 to 5, matching the casts in the constructor; slot 0 is the root.
        sViewIds.put(R.id.ivMain, 1);
        sViewIds.put(R.id.watch, 2);
        sViewIds.put(R.id.proLayout, 3);
        sViewIds.put(R.id.proText, 4);
        sViewIds.put(R.id.back, 5);
    }

    public final ImageView ivMain;
    public final TextView watch;
    public final View proLayout;
    public final TextView proText;
    public final View back;

    public DialogRewardedAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivMain = (ImageView) views[1];
        this.watch = (TextView) views[2];
        this.proLayout = (View) views[3];
        this.proText = (TextView) views[4];
        this.back = (View) views[5];
    }
}
