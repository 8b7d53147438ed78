/*
 * Builds the change-log dialog from string resources, with a title, the log text and one OK
 * button.
 */
package com.elvalia.photolib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.elvalia.photoactivity.R;

/**
 * The app's change log, shown from the settings screen's version entry.
 */
public final class ChangeLog {

    private final Context context;

    public ChangeLog(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        // Each call builds a new dialog. The OK button has no listener, so pressing it only
        // dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.photolib_changelog_title)
                .setMessage(R.string.photolib_changelog)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
