package keyboardbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection;

import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem;

/**
 * Binding of item_collection_downloading: a collection's name and how many of its stickers are
 * downloaded so far.
 */
public class ItemCollectionDownloadingBinding extends ViewDataBinding {

    public final TextView textViewCollectionName;
    public final ProgressBar progressBar;

    private CollectionDownloadingItem item;
    private boolean dirty;

    public ItemCollectionDownloadingBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        textViewCollectionName = root.findViewById(R.id.textViewCollectionName);
        progressBar = root.findViewById(R.id.progressBar);
        root.setTag(null);
        setRootTag(root);
    }

    public void setItem(CollectionDownloadingItem item) {
        this.item = item;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        CollectionDownloadingItem item = this.item;
        if (item == null) {
            return;
        }
        DownloadingStickerCollection collection = item.getCollection();
        textViewCollectionName.setText(collection.getCollectionName());
        progressBar.setMax(collection.getTotalItemCount());
        progressBar.setProgress(collection.getDownloadedItemCount());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
