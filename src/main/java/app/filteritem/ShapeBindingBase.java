/*
 * Abstract data binding that holds one DefaultToggleState model from app.filterlist, which
 * subclasses store and bind through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.filterlist.DefaultToggleState;

public abstract class ShapeBindingBase extends ViewDataBinding {
    public DefaultToggleState model;

    public ShapeBindingBase(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
    }

    public abstract void setModel(DefaultToggleState model);
}
