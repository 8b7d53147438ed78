/*
 * Declares a background list item's root layout, info row and thumbnail, plus the itemModel slot
 * whose setter subclasses must implement. The views are assigned once in the constructor after the
 * root view and binding component go to ViewDataBinding.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState;

public abstract class ItemBindingBase extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final LinearLayout infoLayout;
    public final ImageView thumbnail;

    public ItemBindingBase(
            DataBindingComponent dataComponent,
            View view,
            RelativeLayout rootLayout,
            LinearLayout infoLayout,
            ImageView thumbnail) {
        super(view, 0, dataComponent);

        this.rootLayout = rootLayout;
        this.infoLayout = infoLayout;
        this.thumbnail = thumbnail;
    }

    public static final int bindingVersion;

    static {
        bindingVersion = 0;
    }

    public abstract void setItemModel(@Nullable BackgroundListItemViewState itemModel);

    /**
     * Public and mutable; it stays null until a value is stored.
     */
    public BackgroundListItemViewState itemModel;
}
