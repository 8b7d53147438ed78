package app.homepage;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.f_2;

/**
 * Data-bound wrapper exposing one ProgressBar, with no variables.
 */
public abstract class ProgressBinding extends f_2 {
    public final ProgressBar progressBar;

    public ProgressBinding(DataBindingComponent bindingComponent, View view, ProgressBar progressBar) {
        super(view, 0, bindingComponent);
        this.progressBar = progressBar;
    }
}
