/*
 * Data-binding base for a layout of two frame containers, driven by a ButtonPairModel that is
 * supplied through the abstract setViewModel.
 */
package app.homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import buttonpair.ButtonPairModel;

public abstract class TwoFrameBinding extends ViewDataBinding {
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public ButtonPairModel viewModel;

    public TwoFrameBinding(DataBindingComponent bindingComponent, View view, FrameLayout frameOne, FrameLayout frameTwo) {
        // Zero observed local fields: the model is held as a plain reference, with no
        // property-change listeners.
        super(view, 0, bindingComponent);
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
    }

    public abstract void setViewModel(ButtonPairModel buttonPairModel);
}
