package com.telriro.premiumhelper.ui.settings.secret.dialog;

import android.content.Context;

/**
 * Actions of the debug mode dialog.
 */
public interface DebugLogSink {
    /**
     * Show and hide receive the dialog itself; onContextAction gets the context given to
     * ClickDispatcher.
     */
    void onShow(DebugModeDialog dialog);

    void onHide(DebugModeDialog dialog);

    /**
     * Invoked from a button click in the dialog.
     * @param context Android context.
     */
    void onContextAction(Context context);

    void onReset();
}
