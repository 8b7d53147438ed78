package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvalia.dialogslib.basic.BasicActionDialogConfig;

import basicdialog.BasicActionDialogViewState;
import dialogs.R;

/**
 * Sets the title, the description (gone when the config has none), the button texts and their text
 * colours from the view state's config; the second button is gone when it has no text.
 */
public final class DialogNativeAdBasicActionBottomBindingImpl extends DialogNativeAdBasicActionBottomBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.dialogTitle, 1);
        sViewIds.put(R.id.dialogDescription, 2);
        sViewIds.put(R.id.nativeAdContainer, 3);
        sViewIds.put(R.id.firstButton, 4);
        sViewIds.put(R.id.secondButton, 5);
    }

    public long dirtyFlags;

    public DialogNativeAdBasicActionBottomBindingImpl(androidx.databinding.d_2 bindingComponent, View root, LinearLayout sheetContainer, TextView dialogTitle, TextView dialogDescription, FrameLayout nativeAdContainer, Button firstButton, Button secondButton) {
        super(bindingComponent, root, sheetContainer, dialogTitle, dialogDescription, nativeAdContainer, firstButton, secondButton);
    }

    @Override
    public void setViewState(BasicActionDialogViewState viewState) {
        mViewState = viewState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        m();
    }

    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        BasicActionDialogConfig config = mViewState != null ? mViewState.getConfig() : null;
        if (config == null) {
            return;
        }
        dialogTitle.setText(config.getTitle());
        if (config.getDescription() != null) {
            dialogDescription.setText(config.getDescription());
            dialogDescription.setVisibility(View.VISIBLE);
        } else {
            dialogDescription.setVisibility(View.GONE);
        }
        firstButton.setText(config.getPrimaryButtonText());
        if (config.getPrimaryButtonTextColor() != null) {
            firstButton.setTextColor(ContextCompat.getColor(firstButton.getContext(), config.getPrimaryButtonTextColor()));
        }
        if (config.getSecondaryButtonText() != null) {
            secondButton.setText(config.getSecondaryButtonText());
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }
        if (config.getSecondaryButtonTextColor() != null) {
            secondButton.setTextColor(ContextCompat.getColor(secondButton.getContext(), config.getSecondaryButtonTextColor()));
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void j() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }
}
