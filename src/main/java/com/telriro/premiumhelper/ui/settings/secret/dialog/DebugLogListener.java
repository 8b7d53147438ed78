package com.telriro.premiumhelper.ui.settings.secret.dialog;

/**
 * Callback for debug setting changes.
 */
public interface DebugLogListener {
    /**
     * Reports a changed boolean debug setting with its name and description.
     */
    void onSettingChanged(String name, String description, boolean value);
}
