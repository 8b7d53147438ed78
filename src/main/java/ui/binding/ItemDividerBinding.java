/*
 * Abstract data binding for a header row with an image and a divider view, bound to a
 * CollectionHeader through the setItem that a subclass implements.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;

public abstract class ItemDividerBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final View divider;

    public CollectionHeader item;

    /**
     * Argument order differs from most sibling bindings: the root view comes first, then the
     * divider and the image, with the component last.
     */
    public ItemDividerBinding(View view,
                              View dividerView,
                              AppCompatImageView imageView,
                              DataBindingComponent component) {
        super(view, 0, component);
        this.imageView = imageView;
        this.divider = dividerView;
    }

    public abstract void setItem(CollectionHeader item);

}
