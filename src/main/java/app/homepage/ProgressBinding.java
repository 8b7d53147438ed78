/*
 * Data-binding base exposing a single progress bar, with no view model and zero observed local
 * fields passed to ViewDataBinding.
 */
package app.homepage;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public ProgressBinding(DataBindingComponent bindingComponent, View view, ProgressBar progressBar) {
        super(view, 0, bindingComponent);
        this.progressBar = progressBar;
    }
}
