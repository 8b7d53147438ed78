/*
 * Binds one collection row that still needs downloading. setItem stores the item, raises the dirty
 * flag and asks for a rebind, and executeBindings later copies the collection's name into the name
 * text. Both views are looked up by id in the root at construction. The download view is only
 * exposed as a field and is never changed by binding.
 */
package keyboardbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sticker3.CollectionNotDownloadedItem;

import net.elvalia.stickerkeyboardlib.R;

/**
 * Binding of item_collection_not_downloaded: a collection's name and its download button.
 */
public class ItemCollectionNotDownloadedBinding extends ViewDataBinding {

    public final TextView textViewCollectionName;
    public final View layoutDownload;

    private CollectionNotDownloadedItem item;
    private boolean dirty;

    public ItemCollectionNotDownloadedBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        textViewCollectionName = root.findViewById(R.id.textViewCollectionName);
        layoutDownload = root.findViewById(R.id.layoutDownload);
        root.setTag(null);
        setRootTag(root);
    }

    public CollectionNotDownloadedItem getItem() {
        return item;
    }

    public void setItem(CollectionNotDownloadedItem item) {
        this.item = item;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the null check, so binding a null item still counts as done
        // and the text keeps its earlier value.
        dirty = false;
        CollectionNotDownloadedItem item = this.item;
        if (item == null) {
            return;
        }
        textViewCollectionName.setText(item.getCollectionEntity().getCollectionName());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
