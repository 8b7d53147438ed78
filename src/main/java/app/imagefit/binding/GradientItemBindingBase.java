/*
 * Declares the gradient item's root layout and preview view plus the gradientModel slot that
 * GradientItemBinding writes in setGradientModel and reads in executeBindings.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gradient.GradientItem;

public abstract class GradientItemBindingBase extends ViewDataBinding {

    public final LinearLayout gradientLayout;
    public final View gradientPreview;

    public GradientItemBindingBase(DataBindingComponent dataComponent, View view, LinearLayout gradientLayout, View gradientPreview) {
        super(view, 0, dataComponent);

        this.gradientLayout = gradientLayout;
        this.gradientPreview = gradientPreview;
    }

    public static final int bindingVersion;

    static {
        bindingVersion = 0;
    }

    public abstract void setGradientModel(@Nullable GradientItem gradientModel);
    /**
     * Public and mutable; a direct write sets no dirty bit, so the item is redrawn only when some
     * other call requests a rebind.
     */
    public GradientItem gradientModel;

}
