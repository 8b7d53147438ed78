/*
 * Concrete binding for the colour controllers layout, which has no bound expressions.
 * invalidateAll raises one dirty bit and requests a rebind, and hasPendingBindings reports whether
 * that bit is set. executeBindings only clears the bit, so the cycle tracks state and touches no
 * views. The dirty field is read and written under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView;
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView;
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView;

import editorresources.ViewIds;

public final class ColorControllersBinding extends ColorControllersBaseBinding {

    /**
     * Static table from the tab and controller view ids to indexes 1 through 4, filled once when
     * the class loads.
     */
    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.tabLayoutColorController, 1);
        sparseIntArray.put(ViewIds.colorFontControllerView, 2);
        sparseIntArray.put(ViewIds.colorStrokeControllerView, 3);
        sparseIntArray.put(ViewIds.colorBackgroundControllerView, 4);
    }

    public ColorControllersBinding(androidx.databinding.DataBindingComponent component, View view, ColorBackgroundControllerView colorBackgroundControllerView, ColorFontControllerView colorFontControllerView, ColorStrokeControllerView colorStrokeControllerView, TabLayout tabLayout) {
        super(component, view, colorBackgroundControllerView, colorFontControllerView, colorStrokeControllerView, tabLayout);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here; only the dirty state is cleared.
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The bit is set before requestRebind, so a rebind that runs at once already sees
            // pending state.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
