/*
 * Adds no views; the views array passed up must use the same slots 1 to 4 that
 * DialogBasicActionBinding's sViewIds assigns.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

/**
 * Binding of dialog_basic_action_bottom, the bottom sheet form of the basic action dialog: the
 * same views and view state as dialog_basic_action.
 */
public class DialogBasicActionBottomBinding extends DialogBasicActionBinding {

    public DialogBasicActionBottomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, views);
    }
}
