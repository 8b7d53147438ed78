/*
 * Binding for a layout that shows nothing from data: the constructor only tags the root so the
 * binding can be found from its view, and it never reports a pending rebind.
 */
package keyboardbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_collection_loading: the progress row while the collections load. It
 * binds no variables.
 */
public class ItemCollectionLoadingBinding extends ViewDataBinding {

    public ItemCollectionLoadingBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
