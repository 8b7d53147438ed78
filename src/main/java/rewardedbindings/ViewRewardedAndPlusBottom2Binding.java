/*
 * Data binding for the bottom bar layout; it finds its two holder views through the static id map
 * and holds a model. setModel and invalidateAll both mark the binding dirty and request a rebind.
 * executeBindings clears the flags and sets no view, so the holder views keep what the inflated
 * layout gave them.
 */
package rewardedbindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.R;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState;

/**
 * Binding of view_rewarded_and_plus_bottom_2: the rewarded holder and the pro holder; the model is
 * the banner's state.
 */
public final class ViewRewardedAndPlusBottom2Binding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rewardedHolderView, 1);
        viewsWithIds.put(R.id.proHolderView, 2);
    }

    public final View rewardedHolderView;
    public final View proHolderView;

    public RewardedAndPlusViewState model;

    public long dirtyFlags = -1L;

    public ViewRewardedAndPlusBottom2Binding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array at the slots that viewsWithIds gives, so
        // rewardedHolderView lands at index 1 and proHolderView at index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ViewRewardedAndPlusBottom2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 1, bindingComponent);
        this.rewardedHolderView = (View) bindings[1];
        this.proHolderView = (View) bindings[2];
        // Tagging the root lets DataBindingUtil.getBinding find this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void setModel(RewardedAndPlusViewState model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
