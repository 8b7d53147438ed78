package app.binding3;

import android.view.View;

/**
 * Adds nothing to its superclass; the arguments are passed straight through.
 */
public abstract class PhotoPickerBindingBase extends androidx.databinding.ViewDataBinding {
    /** The picker's options as the picker dialog reads them: select a photo, take a photo. */
    public final View buttonFirstOption;
    public final View buttonSecondOption;

    public PhotoPickerBindingBase(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
        buttonFirstOption = root.findViewById(res.R.id.layoutSelectPhoto);
        buttonSecondOption = root.findViewById(res.R.id.layoutTakePhoto);
    }
}
