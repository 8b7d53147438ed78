/*
 * Binding for a texture-category panel with cancel and apply buttons, a tab row of categories and
 * a texture list. No variables are bound, so executeBindings only clears the flag word that
 * invalidateAll sets, and hasPendingBindings reports that word.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefitlib.ViewIds;

public final class TextureCategoryBinding extends TextureCategoryBindingBase {

    /**
     * Maps the cancel, apply, tab layout and list ids to indices 1 through 4, filled once at class
     * load.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.imageViewCancel, 1);
        viewIds.put(ViewIds.imageViewApply, 2);
        viewIds.put(ViewIds.textureCategoriesTabLayout, 3);
        viewIds.put(ViewIds.textureRecyclerView, 4);
    }

    public long dirtyFlags;

    public TextureCategoryBinding(@NonNull DataBindingComponent dataComponent, View view, AppCompatImageView cancelButton, AppCompatImageView applyButton, TabLayout categoryTabs, RecyclerView textureList) {
        super(dataComponent, view, cancelButton, applyButton, categoryTabs, textureList);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets 2 where the sibling panel bindings set 1; any non-zero value counts as pending,
            // so the effect is the same.
            dirtyFlags = 2;
        }
        requestRebind();
    }

}
