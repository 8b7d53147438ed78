package com.elvalia.homepagelib.settings;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final SettingsFragment owner;

    public BackKeyListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; handling only the down event
        // keeps one back press from closing settings twice.
        if (i != 4 || keyEvent.getAction() != 0) {
            return false;
        }
        // Returning true consumes the back press so it does not also reach the activity.
        this.owner.closeSettings();
        return true;
    }
}
