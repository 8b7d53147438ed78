package keyboardbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_collection_fetching: the progress row of a collection still being fetched. It
 * binds no variables.
 */
public class ItemCollectionFetchingBinding extends ViewDataBinding {

    public ItemCollectionFetchingBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
