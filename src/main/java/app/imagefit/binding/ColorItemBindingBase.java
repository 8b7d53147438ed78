/*
 * Declares the color item's preview and border views and the colorModel slot that ColorItemBinding
 * writes in setColorModel and reads in executeBindings.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.color.palette.ColorListItemViewState;

public abstract class ColorItemBindingBase extends ViewDataBinding {

    public final View colorPreview, colorBorder;

    public ColorItemBindingBase(
            DataBindingComponent dataComponent, View view, View colorPreview, View colorBorder) {
        super(view, 0, dataComponent);

        this.colorPreview = colorPreview;
        this.colorBorder = colorBorder;
    }

    public static final int bindingVersion;

    static {
        bindingVersion = 0;
    }

    public abstract void setColorModel(@Nullable ColorListItemViewState colorModel);

    /**
     * Public and mutable; writing it directly sets no dirty bit, so the views change only at the
     * next requested rebind.
     */
    public ColorListItemViewState colorModel;
}
