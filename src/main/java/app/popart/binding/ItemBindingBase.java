/*
 * Declares the data-binding holder for a filter item row. It keeps the container, shadow and
 * preview views that a subclass passes in, and leaves setItem abstract so the subclass decides how
 * a new FilterItemViewState is stored and redrawn.
 */
package app.popart.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import filter2.FilterItemViewState;

public abstract class ItemBindingBase extends ViewDataBinding {
    public final FrameLayout container;
    public final View shadowView;
    public final AppCompatImageView imageViewPreview;
    public FilterItemViewState itemState;

    public ItemBindingBase(DataBindingComponent bindingComponent, View view, FrameLayout container, View shadowView, AppCompatImageView imageViewPreview) {
        super(view, 0, bindingComponent);
        this.container = container;
        this.shadowView = shadowView;
        this.imageViewPreview = imageViewPreview;
    }

    public abstract void setItem(FilterItemViewState filterItemViewState);
}
