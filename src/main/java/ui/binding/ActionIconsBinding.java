/*
 * Abstract data binding for a layout with three image icons tied to a CollectionDownloadingItem.
 * The concrete subclass implements setItem, while this class keeps the icon views it receives and
 * the current item.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem;

public abstract class ActionIconsBinding extends ViewDataBinding {

    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;

    /**
     * Starts null, and nothing in this class assigns it.
     */
    public CollectionDownloadingItem item;

    public ActionIconsBinding(DataBindingComponent component, View root,
                              AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon) {
        super(root, 0, component);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    public abstract void setItem(CollectionDownloadingItem item);

}
