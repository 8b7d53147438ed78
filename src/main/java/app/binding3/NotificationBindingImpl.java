/*
 * Binds a notification layout onto the icon, primary-button and secondary-text fields of the
 * action-button base. The public constructor maps the root's views into a seven-slot array; the
 * private one passes three slots up, type-checks the rest, keeps the root FrameLayout and starts a
 * first rebind, after which the dirty flag follows the set, rebind, clear cycle.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import res.R;

public final class NotificationBindingImpl extends ActionButtonsBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgNotification, 1);
        sViewIds.put(R.id.tvTitle, 2);
        sViewIds.put(R.id.tvSubTitle, 3);
        sViewIds.put(R.id.btnPrimary, 4);
        sViewIds.put(R.id.btnSecondary, 5);
        sViewIds.put(R.id.spaceBottom, 6);
    }
    public final FrameLayout rootLayout;
    /**
     * Starts at -1 with every bit set, but invalidateAll() in the constructor overwrites it with 1.
     */
    public long dirtyFlags = -1L;

    public NotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots cover slot 0 for the root plus the six ids in sViewIds, whose highest slot
        // is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewIds));
    }

    private NotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (btnPrimary) becomes primaryButton, slot 5 (btnSecondary) becomes secondaryText
        // and slot 1 (imgNotification) becomes iconView; these casts are evaluated before super
        // runs, so a wrong view type fails construction at once.
        super(bindingComponent, root, (AppCompatButton) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatImageView) bindings[1]);
        // Views without a field are only checked for their type
        Space spaceBottom = (Space) bindings[6];
        AppCompatTextView tvSubTitle = (AppCompatTextView) bindings[3];
        AppCompatTextView tvTitle = (AppCompatTextView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Cleared before setRootTag(root); if rootLayout is root, reversing the order would wipe
        // the tag that setRootTag writes.
        this.rootLayout.setTag(null);
        // setRootTag(root) runs before invalidateAll(), so the root is registered before the first change is scheduled.
        setRootTag(root);
        invalidateAll();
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
