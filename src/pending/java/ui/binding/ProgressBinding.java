/*
 * Binding for a layout with a root LinearLayout and a ProgressBar. Its only work is to tint the
 * bar with the white color resource when executeBindings runs after an invalidation.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import json.ProgressBinder;
import res.Colors;

public final class ProgressBinding extends ViewBindingBase {

    public final ProgressBar progressBar;

    /**
     * Starts with every bit set, so a rebind that runs before invalidateAll also passes the bit-2
     * check.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // For example, invalidateAll stores 2 and executeBindings reads 2. Because 2 & 2 is
        // nonzero the tint is applied, and the flags drop to 0 so hasPendingBindings turns false.
        if ((flags & 2L) != 0L) {
            ProgressBinder.setTint(progressBar, getColorFromResource(progressBar, Colors.color_white));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public ProgressBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        Object[] objectArray = mapBindings(component, root, 2, null, null);
        LinearLayout linearLayout = (LinearLayout) objectArray[0];
        linearLayout.setTag(null);
        this.progressBar = (ProgressBar) objectArray[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
