/*
 * Feeds the debug dialog's search field into its filter state. Each text change passes the full
 * current text, as a String, to the dialog's filterFlow, while the before and after hooks do
 * nothing.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * TextWatcher for debug dialog search field.
 */
public final class DialogTextWatcher implements TextWatcher {
    public final DebugModeDialog dialog;

    public DialogTextWatcher(DebugModeDialog dialog) {
        this.dialog = dialog;
    }

    /** Unused. */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // empty
    }

    /** Sends filter update. */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        StateFlowImpl filterFlow = dialog.filterFlow;
        // String.valueOf turns a null sequence into "null" rather than throwing.
        filterFlow.k(null, String.valueOf(charSequence));
    }

    /** Unused. */
    @Override
    public void afterTextChanged(Editable editable) {
        // empty
    }
}
