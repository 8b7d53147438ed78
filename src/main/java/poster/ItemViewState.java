/*
 * Abstract row state whose subclasses own the fields. The constructor takes the BaseItem but
 * stores nothing, so each subclass must keep the item itself and return it from getItem.
 */
package poster;

import com.elvalia.imageposterlib.itemloader.ItemLoadResult;
import com.elvalia.imageposterlib.zalvevex.BaseItem;

/**
 * The state of one row of the poster item list; ImageItemViewState is the kind the adapter shows.
 * The list, the view model and the fragment read and set a row through these members.
 */
public abstract class ItemViewState {

    public ItemViewState(BaseItem item) {
    }

    public abstract BaseItem getItem();

    public abstract ItemLoadResult getLoadResult();

    public abstract boolean getIsSelected();

    public abstract void setLoadResult(ItemLoadResult loadResult);

    public abstract void setSelectedState(boolean selectState);
}
