package keyboardbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;

/**
 * Binding of item_collection_header: a collection's name over its stickers, with its new and
 * premium marks.
 */
public class ItemCollectionHeaderBinding extends ViewDataBinding {

    public final TextView textViewCollectionName;
    public final View viewNewBadge;
    public final View imageViewPremium;

    private CollectionHeader item;
    private boolean pendingItem;

    public ItemCollectionHeaderBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        textViewCollectionName = root.findViewById(R.id.textViewCollectionName);
        viewNewBadge = root.findViewById(R.id.viewNewBadge);
        imageViewPremium = root.findViewById(R.id.imageViewPremium);
        root.setTag(null);
        setRootTag(root);
    }

    public void setItem(CollectionHeader item) {
        this.item = item;
        pendingItem = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        pendingItem = false;
        CollectionHeader item = this.item;
        if (item == null) {
            return;
        }
        textViewCollectionName.setText(item.getName());
        viewNewBadge.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
        imageViewPremium.setVisibility(item.isPremium() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return pendingItem;
    }
}
