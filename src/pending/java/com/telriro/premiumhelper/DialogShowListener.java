/*
 * Attaches a click listener once the dialog is shown. On each show, a PortraitLayoutIds listener
 * built from the dialog, activity, edit text and input layout is set on the object reached through
 * the dialog's g.i fields.
 */
package com.telriro.premiumhelper;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.e_2 dialog;
    public final TextInputEditText editText;
    public final AppCompatActivity activity;
    public final TextInputLayout inputLayout;

    /**
     * The constructor takes the activity before the edit text, which is the argument order that
     * onShow passes on to PortraitLayoutIds.
     */
    public DialogShowListener(
            androidx.appcompat.app.e_2 dialog,
            AppCompatActivity activity,
            TextInputEditText editText,
            TextInputLayout inputLayout
    ) {
        this.dialog = dialog;
        this.editText = editText;
        this.activity = activity;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The listener is set each time the dialog is shown, using the same four instances this
        // object was built with.
        dialog.g.i.setOnClickListener(
                new PortraitLayoutIds(dialog, activity, editText, inputLayout)
        );
    }
}
