package app.binding3;

import android.view.View;

/**
 * Adds nothing to its superclass; the arguments are passed straight through.
 */
public abstract class PhotoPickerBindingBase extends androidx.databinding.f_2 {
    public PhotoPickerBindingBase(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }
}
