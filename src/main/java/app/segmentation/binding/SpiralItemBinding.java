/*
 * Holds the views of one spiral shape item and its bound model, with no observable fields tracked.
 * A subclass supplies setModel. getModel reads mModel, which only subclasses and this package can
 * assign.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import segmentation.spiral.ShapeSpiralItemViewState;

/**
 * Base for a spiral shape item (in no file; written from ItemShapeSpiralBinding, its subclass, and
 * SpiralShapeAdapter): the item frame, the selection frame, the icon and the bound model.
 */
public abstract class SpiralItemBinding extends ViewDataBinding {

    public final FrameLayout containerItem, frameLayoutSelection;
    public final AppCompatImageView iconView;

    /**
     * Null until an implementation of setModel stores a model, and setModel accepts null, so
     * readers of getModel must handle it.
     */
    protected ShapeSpiralItemViewState mModel;

    public SpiralItemBinding(
            Object bindingComponent,
            View root,
            FrameLayout containerItem,
            FrameLayout frameLayoutSelection,
            AppCompatImageView iconView) {
        super(root, 0, bindingComponent);
        this.containerItem = containerItem;
        this.frameLayoutSelection = frameLayoutSelection;
        this.iconView = iconView;
    }

    @Nullable
    public ShapeSpiralItemViewState getModel() {
        return mModel;
    }

    public abstract void setModel(@Nullable ShapeSpiralItemViewState model);
}
