/*
 * Abstract data-binding holder for a layout whose only exposed view is a FrameLayout container,
 * kept as a final field set once in the constructor.
 */
package imageshare.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {

    public final FrameLayout container;

    public FrameBindingBase(DataBindingComponent _bindingComponent, View _root, FrameLayout container) {
        super(_root, 0, _bindingComponent);
        this.container = container;
    }

}
