/*
 * Holds the three views shared by preview item bindings, plus the ItemViewState whose selection
 * and load result the subclass turns into view visibility.
 */
package app.duotone.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import duotonelist.ItemViewState;

public abstract class PreviewBindingBase extends ViewDataBinding {

    public final FrameLayout rootLayout;
    public final View separator;
    public final AppCompatImageView previewImage;

    public ItemViewState mPreviewItem;

    public PreviewBindingBase(DataBindingComponent _bindingComponent, View _root
            , FrameLayout rootLayout, View separator, AppCompatImageView previewImage) {
        super(_root, 0, _bindingComponent);
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.previewImage = previewImage;
    }

    /**
     * The implementation shown stores the item, sets bit 0x1 and requests a rebind; views change
     * only in executeBindings.
     */
    public abstract void setPreviewItem(ItemViewState item);
}
