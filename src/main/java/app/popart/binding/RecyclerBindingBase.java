/*
 * Base binding exposing a single RecyclerView, which the subclass constructor passes in and which
 * stays fixed for the binding's lifetime. MaskBindingImpl builds on it.
 */
package app.popart.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    public final RecyclerView maskRecyclerView;

    public RecyclerBindingBase(DataBindingComponent bindingComponent, View view, RecyclerView maskRecyclerView) {
        super(view, 0, bindingComponent);
        this.maskRecyclerView = maskRecyclerView;
    }
}
