package app.imagefit.binding;

import android.view.View;

import androidx.databinding.f_2;

/**
 * Thin base that forwards the root view, binding index and lock unchanged to f_2.
 */
public abstract class BindingBase extends f_2 {

    public BindingBase(View view, int indexBindings, Object lock) {
        super(view, indexBindings, lock);
    }
}
