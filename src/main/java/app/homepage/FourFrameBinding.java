/*
 * Data-binding base for a layout with four frame containers, driven by a FontSet view model. The
 * subclass supplies setViewModel and the rebinding that reacts to it.
 */
package app.homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import font.selection.FontSet;

public abstract class FourFrameBinding extends ViewDataBinding {
    public final FrameLayout frameFour;
    public final FrameLayout frameOne;
    public final FrameLayout frameThree;
    public final FrameLayout frameTwo;
    public FontSet viewModel;

    public FourFrameBinding(DataBindingComponent bindingComponent, View view, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, FrameLayout frameFour) {
        // Zero tells ViewDataBinding that this layout observes no local fields, so it registers no
        // change listeners for observable properties.
        super(view, 0, bindingComponent);
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
    }

    public abstract void setViewModel(FontSet fontSet);
}
