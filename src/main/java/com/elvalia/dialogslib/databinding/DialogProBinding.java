/*
 * Exposes the pro dialog's two buttons, cast from the views array the caller passes. It binds no
 * variable, so a rebind hands the empty base bind a null state.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import dialogs.R;

/** Binding of dialog_pro: its two buttons. It binds no variable. */
public final class DialogProBinding extends StateBinding<Void> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // These numbers index the views array in the constructor: slot 1 is buttonFirst and slot 2
        // is buttonSecond.
        sViewIds.put(R.id.buttonFirst, 1);
        sViewIds.put(R.id.buttonSecond, 2);
    }

    public final Button buttonFirst;
    public final Button buttonSecond;

    public DialogProBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.buttonFirst = (Button) views[1];
        this.buttonSecond = (Button) views[2];
    }
}
