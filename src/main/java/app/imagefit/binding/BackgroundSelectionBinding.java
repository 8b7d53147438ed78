/*
 * Binding for a background-selection layout that exposes a background list and four detail views
 * (blur, color, gradient, texture) but binds no variables. Its single long flag word records
 * whether a rebind is pending: invalidateAll raises it and asks the framework to rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still non-zero.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefitlib.ViewIds;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView;

public final class BackgroundSelectionBinding extends BackgroundSelectionBindingBase {

    /**
     * Maps each layout view id to a fixed binding index, 1 through 5; the table is filled once in
     * the static block when the class loads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.recyclerViewBackgrounds, 1);
        viewIds.put(ViewIds.colorSelectionView, 2);
        viewIds.put(ViewIds.gradientSelectionView, 3);
        viewIds.put(ViewIds.textureSelectionView, 4);
        viewIds.put(ViewIds.blurSelectionView, 5);
    }

    public long dirtyFlags;

    public BackgroundSelectionBinding(@NonNull DataBindingComponent dataComponent, View view, BlurSelectionView blurSelection, ColorSelectionView colorSelection, GradientSelectionView gradientSelection, RecyclerView backgroundList, ImageTextureSelectionView textureSelection) {
        super(dataComponent, view, blurSelection, colorSelection, gradientSelection, backgroundList, textureSelection);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the instance lock keeps this reset from interleaving with invalidateAll
        // on another thread; no view is updated here.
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
