/*
 * Binding with no variables for the sticker market's list, holding the recycler view passed in.
 * dirtyFlags is accessed under the binding's lock. invalidateAll sets it to 1 and schedules a
 * bind, and the bind only clears it.
 */
package marketbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.marketlibrary.R;

/**
 * Binding of fragment_stickers: the sticker market's list. It binds no variables.
 */
public class FragmentStickersBinding extends ViewDataBinding {

    /**
     * Filled once when the class loads; the list's id is its only entry, at 1.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.stickersRecyclerView, 1);
    }

    public long dirtyFlags;

    public final RecyclerView stickersRecyclerView;

    public FragmentStickersBinding(DataBindingComponent component, View root, RecyclerView stickersRecyclerView) {
        super(root, 0, component);
        this.stickersRecyclerView = stickersRecyclerView;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Nothing else sets the flag, so only invalidateAll makes a bind pending.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
