/*
 * Declares the binding base for one sketch mode item. It holds a SketchModeView from construction
 * and a SketchModeItemViewState that subclasses set through bindModeItemState.
 */
package app.sketch2;

import android.view.View;

import app.sketch3.SketchModeItemViewState;

import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView;

public abstract class SketchModeItemBinding extends androidx.databinding.ViewDataBinding {
    public final SketchModeView modeView;

    /**
     * This is the only mutable field; it is replaced on each bind.
     */
    public SketchModeItemViewState modeItemState;

    public abstract void bindModeItemState(SketchModeItemViewState sketchModeItemState);

    public SketchModeItemBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, SketchModeView sketchModeView) {
        super(view, 0, dataBindingComponent);
        this.modeView = sketchModeView;
    }
}
