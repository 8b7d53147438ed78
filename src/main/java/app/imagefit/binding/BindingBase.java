package app.imagefit.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Thin base that forwards the root view, binding index and lock unchanged to ViewDataBinding.
 */
public abstract class BindingBase extends ViewDataBinding {

    public BindingBase(View view, int indexBindings, Object lock) {
        super(view, indexBindings, lock);
    }
}
