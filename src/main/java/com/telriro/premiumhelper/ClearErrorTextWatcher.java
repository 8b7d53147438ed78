/*
 * Removes the error from a TextInputLayout whenever the text watched by this listener is edited.
 */
package com.telriro.premiumhelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearErrorTextWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;

    public ClearErrorTextWatcher(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        // Setting null clears the error message, so an earlier validation error disappears as soon
        // as the user changes the text.
        inputLayout.setError(null);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
}
