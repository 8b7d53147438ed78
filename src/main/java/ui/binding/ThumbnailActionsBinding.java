/*
 * Abstract data binding for a thumbnail with three action icons and a LinearLayout for the
 * actions, tied to a CollectionNotDownloadedItem. The concrete subclass implements setItem, and
 * this class only keeps the view references it receives and the current item.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sticker3.CollectionNotDownloadedItem;

public abstract class ThumbnailActionsBinding extends ViewDataBinding {

    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final LinearLayout actionsLayout;

    /**
     * Starts null; nothing in this class assigns it, so it holds only what a subclass or caller
     * stores.
     */
    public CollectionNotDownloadedItem item;

    public ThumbnailActionsBinding(DataBindingComponent component, View root,
                                   AppCompatImageView firstIcon,
                                   AppCompatImageView secondIcon,
                                   AppCompatImageView thirdIcon,
                                   LinearLayout actionsLayout) {
        super(root, 0, component);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.actionsLayout = actionsLayout;
    }

    public abstract void setItem(CollectionNotDownloadedItem item);
}
