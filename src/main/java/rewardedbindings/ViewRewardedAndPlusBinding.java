/*
 * Data binding for the rewarded-and-plus layout; it holds the bottom bar view that the caller
 * passes in. It tracks only whether a rebind is pending: invalidateAll marks the flags dirty and
 * requests a rebind, and executeBindings clears them without setting any view.
 */
package rewardedbindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.R;
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2;

/**
 * Binding of view_rewarded_and_plus: the root (slot 0) and its bottom bar (slot 1). No variables.
 */
public final class ViewRewardedAndPlusBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.bottomView, 1);
    }

    public final RewardedAndPlusBottomView2 bottomView;

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until executeBindings
     * first clears it.
     */
    public long dirtyFlags = -1L;

    public ViewRewardedAndPlusBinding(DataBindingComponent bindingComponent, View root, RewardedAndPlusBottomView2 bottomView) {
        super(root, 0, bindingComponent);
        this.bottomView = bottomView;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting one bit is enough, since hasPendingBindings only tests for non-zero.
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
