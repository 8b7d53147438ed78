/*
 * Base for bindings whose layout exposes one RecyclerView; the subclass supplies the view, and
 * this class only keeps it in a public final field.
 */
package app.duotone.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public RecyclerBindingBase(DataBindingComponent _bindingComponent, View _root
            , RecyclerView recyclerView) {
        super(_root, 0, _bindingComponent);
        this.recyclerView = recyclerView;
    }
}
