/*
 * Holds final references to the blur-level panel's cancel and apply images and its seek bar. They
 * are set once in the constructor after the root view and binding component are passed to
 * ViewDataBinding.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BlurLevelBindingBase extends ViewDataBinding {

    public final AppCompatImageView cancelImage, applyImage;
    public final AppCompatSeekBar levelSeekBar;

    public BlurLevelBindingBase(DataBindingComponent dataComponent, View view, AppCompatImageView cancelImage, AppCompatImageView applyImage, AppCompatSeekBar levelSeekBar) {
        super(view, 0, dataComponent);

        this.cancelImage = cancelImage;
        this.applyImage = applyImage;
        this.levelSeekBar = levelSeekBar;
    }


}
