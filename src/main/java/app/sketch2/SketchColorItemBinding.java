/*
 * Declares the binding base for one sketch color item. It stores an icon, a frame, the color view
 * and a divider at construction, and a SketchColorItemViewState that subclasses set through
 * bindColorItemState.
 */
package app.sketch2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState;
import com.elvalia.imagesketchlib.colorview.SketchColorView;

public abstract class SketchColorItemBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView icon;

    public final FrameLayout frame;

    public final SketchColorView colorView;

    public final View divider;

    /**
     * This is the only mutable field, holding the state bound to this row.
     */
    public SketchColorItemViewState colorItemState;

    public abstract void bindColorItemState(SketchColorItemViewState sketchColorItemViewState);

    /**
     * The View after colorView is stored as divider.
     */
    public SketchColorItemBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, FrameLayout frameLayout, SketchColorView colorView, View dividerView) {
        super(view, 0, dataBindingComponent);
        this.icon = appCompatImageView;
        this.frame = frameLayout;
        this.colorView = colorView;
        this.divider = dividerView;
    }
}
