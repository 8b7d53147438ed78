/*
 * Abstract data binding that holds one AdjustItemViewState model, which subclasses store and bind
 * through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adjust.AdjustItemViewState;

public abstract class ToolBindingBase extends ViewDataBinding {
    public AdjustItemViewState model;


    public ToolBindingBase(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
    }

    public abstract void setModel(AdjustItemViewState model);
}
