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
        // Handling only the down event keeps one back press from closing settings twice.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Returning true consumes the back press so it does not also reach the activity.
        this.owner.closeSettings();
        return true;
    }
}
