/*
 * setViewState and invalidateAll mark the binding dirty under its lock and call requestRebind.
 * executeBindings clears the mark and binds the config through
 * DialogBasicActionBinding.bindConfig, while hasPendingBindings reports the mark.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicdialog.BasicActionDialogViewState;
import dialogs.R;

/**
 * Binds the view state's config as the basic action dialogs do (DialogBasicActionBinding.bindConfig).
 */
public final class DialogNativeAdBasicActionBottomBindingImpl extends DialogNativeAdBasicActionBottomBinding {

    /**
     * Slots of the views in the layout's views array, as in DialogBasicActionBinding.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.dialogTitle, 1);
        sViewIds.put(R.id.dialogDescription, 2);
        sViewIds.put(R.id.nativeAdContainer, 3);
        sViewIds.put(R.id.firstButton, 4);
        sViewIds.put(R.id.secondButton, 5);
    }

    /**
     * Bit 1 means the view state changed since the last executeBindings; every method here reads
     * and writes it under this object's lock.
     */
    public long dirtyFlags;

    public DialogNativeAdBasicActionBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout sheetContainer, TextView dialogTitle, TextView dialogDescription, FrameLayout nativeAdContainer, Button firstButton, Button secondButton) {
        super(bindingComponent, root, sheetContainer, dialogTitle, dialogDescription, nativeAdContainer, firstButton, secondButton);
    }

    @Override
    public void setViewState(BasicActionDialogViewState viewState) {
        mViewState = viewState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setViewState arriving during the bind marks the binding
            // dirty again and is not lost.
            dirtyFlags = 0;
        }
        DialogBasicActionBinding.bindConfig(mViewState != null ? mViewState.getConfig() : null, dialogTitle, dialogDescription, firstButton, secondButton);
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
            // Assigned rather than ORed, as 1 is the only flag.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
