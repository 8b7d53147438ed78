package keyboardbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_native_ad: the keyboard's native ad page, the ad's container. It binds no
 * variables.
 */
public class FragmentNativeAdBinding extends ViewDataBinding {

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    public FragmentNativeAdBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        root.setTag(null);
        setRootTag(root);
    }
}
