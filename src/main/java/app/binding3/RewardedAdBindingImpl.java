/*
 * Binds a rewarded-ad layout by reordering its five resolved views into the base constructor, then
 * runs the shared dirty-flag cycle: invalidateAll sets the flag to 1 under the lock and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import res.R;

public final class RewardedAdBindingImpl extends RewardedAdBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rewardedBg, 1);
        sViewIds.put(R.id.tvTitle, 2);
        sViewIds.put(R.id.imgCancel, 3);
        sViewIds.put(R.id.imgIcon, 4);
        sViewIds.put(R.id.tvInfo, 5);
    }

    public long dirtyFlags;

    /**
     * Parameters arrive in the order of their view ids' names, as the mapper hands them (cancel,
     * icon, background, info, title); the superclass assigns them by position.
     */
    public RewardedAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatImageView imgCancel, AppCompatImageView imgIcon, View rewardedBg, AppCompatTextView tvInfo, AppCompatTextView tvTitle) {
        // The result is that icon gets imgIcon, closeButton gets imgCancel, titleView gets tvTitle
        // and infoView gets tvInfo. Both pairs share a type, so a mistaken reorder here would
        // still compile.
        super(bindingComponent, root, imgIcon, imgCancel, rewardedBg, tvTitle, tvInfo);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
