/*
 * Holds final references to the border panel's seek bar and scale text view, assigned once in the
 * constructor after the root view and binding component go to ViewDataBinding.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BorderBindingBase extends ViewDataBinding {

    public final AppCompatSeekBar borderSeekBar;
    public final AppCompatTextView scaleText;

    public BorderBindingBase(DataBindingComponent dataComponent, View view, AppCompatSeekBar borderSeekBar, AppCompatTextView scaleText) {
        super(view, 0, dataComponent);

        this.borderSeekBar = borderSeekBar;
        this.scaleText = scaleText;
    }


}
