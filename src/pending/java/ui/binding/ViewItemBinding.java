/*
 * Abstract data binding for an item row with an icon and a divider view, bound to a ViewItem
 * through the setItem that a subclass provides.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import items.ViewItem;

public abstract class ViewItemBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final View divider;

    public ViewItem item;

    /**
     * The root view comes first and the component last, unlike most bindings in this package.
     */
    public ViewItemBinding(View view,
                           View divider,
                           AppCompatImageView icon,
                           DataBindingComponent component) {
        super(view, 0, component);
        this.icon = icon;
        this.divider = divider;
    }

    public abstract void setItem(ViewItem item);

}
