/*
 * Implements the stroke binding with one dirty bit. invalidateAll sets bit 0 and requests a
 * rebind. executeBindings then reads and clears the flags under lock, and if that bit was set it
 * rounds every corner of strokeImage to the modeCornerRadius dimension. hasPendingBindings reports
 * whether any flag is set.
 */
package app.sketch2;

import com.elvalia.imagesketchlib.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class SketchStrokeBindingImpl extends SketchStrokeBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Three layout ids are registered with indices 2, 3 and 4.
        idMap.put(R.id.frameSketchAdjustHolder, 2);
        idMap.put(R.id.viewSketchSelectedStroke, 3);
        idMap.put(R.id.imgSketchAdjust, 4);
    }

    @Override
    public final void executeBindings() {
        long l;
        // The flags are copied and cleared in one synchronized block, so an invalidation that
        // arrives during binding sets them again and causes a later pass instead of being lost.
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0 is tested: a copied value of 1 or 3 applies the radius, while 2 or 0 returns
        // without touching the view.
        l = l & 1;
        if (l != 0) {
            ShapeableImageView shapeableImageView = this.strokeImage;
            // getDimension gives the radius in pixels for the current display density.
            float f = shapeableImageView.getResources().getDimension(R.dimen.modeCornerRadius);
            // The builder starts from the image's current shape model, so only the corner sizes
            // change and all other shape settings are kept.
            ShapeAppearanceModel.Builder builder = shapeableImageView.getShapeAppearanceModel().toBuilder();
            builder.setAllCornerSizes(f);
            shapeableImageView.setShapeAppearanceModel(builder.build());
        } else {
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public SketchStrokeBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, FrameLayout frameLayout, AppCompatImageView appCompatImageView, ShapeableImageView shapeableImageView, FrameLayout strokeFrameLayout, View dividerView) {
        super(dataBindingComponent, root, frameLayout, appCompatImageView, shapeableImageView, strokeFrameLayout, dividerView);
    }
}
