/*
 * Binding for the font market's list. It holds the recycler view passed in and stores a view
 * state. dirtyFlags is read and written under the binding's lock: invalidateAll sets it to 1 and
 * schedules a bind, executeBindings clears it, and hasPendingBindings reports any nonzero value.
 */
package marketbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewState;

/**
 * Binding of fragment_fonts: the font market's list. Its variable is the list's view state.
 */
public class FragmentFontsBinding extends ViewDataBinding {

    /**
     * Filled once when the class loads; the list's id is its only entry, at 1.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rvContent, 1);
    }

    public long dirtyFlags;

    public final RecyclerView rvContent;

    public FragmentFontsBinding(DataBindingComponent component, View root, RecyclerView rvContent) {
        super(root, 0, component);
        this.rvContent = rvContent;
    }

    private FontsMarketFragmentViewState viewState;

    public FontsMarketFragmentViewState getViewState() {
        return viewState;
    }

    public void setViewState(FontsMarketFragmentViewState viewState) {
        this.viewState = viewState;
        requestRebind();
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
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
