/*
 * Data-binding base for a layout of five frame containers whose view model is a ButtonsModel.
 * Frames are fixed at construction, and the model is supplied through the abstract setViewModel.
 */
package app.homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.button.ButtonsModel;

public abstract class FrameGridBinding extends ViewDataBinding {
    public final FrameLayout frameFive;
    public final FrameLayout frameFour;
    public final FrameLayout frameOne;
    public final FrameLayout frameThree;
    public final FrameLayout frameTwo;
    public ButtonsModel viewModel;

    public FrameGridBinding(DataBindingComponent bindingComponent, View view, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, FrameLayout frameFour, FrameLayout frameFive) {
        // Zero observed local fields: ViewDataBinding sets up no property-change listeners for
        // this layout. The five frames are plain fixed references.
        super(view, 0, bindingComponent);
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.frameFive = frameFive;
    }

    public abstract void setViewModel(ButtonsModel buttonsModel);
}
