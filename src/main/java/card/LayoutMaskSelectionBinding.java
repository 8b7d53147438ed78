/*
 * Holds the two views of the mask list layout and tracks one dirty flag under the binding's own
 * lock. With no variables, a rebind only clears that flag.
 */
package card;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.doubleexposurelib.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the double exposure mask list (layout_mask_selection; in no file, written from the
 * module mapper's constructor call and the list view): the category tabs over the mask list. No
 * variables.
 */
public class LayoutMaskSelectionBinding extends ViewDataBinding {

    /**
     * Static and filled once when the class loads, so every instance shares the same id-to-number
     * table.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.maskCategoriesTabLayout, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    /**
     * -1 sets every bit, so a fresh binding reports pending work until its first executeBindings.
     */
    public long dirtyFlags = -1L;
    public final TabLayout maskCategoriesTabLayout;
    public final RecyclerView recyclerView;

    public LayoutMaskSelectionBinding(DataBindingComponent bindingComponent, View root, TabLayout maskCategoriesTabLayout,
                                RecyclerView recyclerView) {
        super(root, 0, bindingComponent);
        this.maskCategoriesTabLayout = maskCategoriesTabLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The binding is marked dirty before the rebind is requested, so hasPendingBindings
            // stays true until the rebind runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the flag. The shared lock keeps
            // this write and the read in hasPendingBindings from racing.
            dirtyFlags = 0;
        }
    }
}
