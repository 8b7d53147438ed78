/*
 * Builds a three-button alert over the given activity and keeps it so it can be dismissed later.
 * Each show creates a fresh dialog, and hide closes only the most recent one.
 */
package com.elvalia.ads;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.adlib.R;

/**
 * The exit question of an editing screen: save (the listener saves and leaves), leave without
 * saving (the screen closes), or stay.
 */
public class NativeExitMainHelper {

    private final AppCompatActivity activity;
    private final ExitListener listener;
    /**
     * Null until show runs; each later show replaces it.
     */
    private AlertDialog dialog;

    public NativeExitMainHelper(AppCompatActivity activity, ExitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // Cancel has no listener, so it only dismisses the dialog and the user stays on the
        // screen.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.square_lib_save_message)
                .setPositiveButton(android.R.string.yes, (d, which) -> listener.onSave())
                .setNeutralButton(R.string.square_lib_save_no, (d, which) -> activity.finish())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void hide() {
        // Does nothing before the first show, or once the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface ExitListener {
        void onSave();
    }
}
