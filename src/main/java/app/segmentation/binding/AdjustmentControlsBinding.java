/*
 * Holds final references to the adjustment panel's views: two seek bars, the cancel and apply
 * images and the layout holding them. All are passed in once through the constructor, so callers
 * read them without lookups.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

public abstract class AdjustmentControlsBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView cancelImage;
    public final AppCompatImageView applyImage;
    public final AppCompatSeekBar firstSeekBar;
    public final LinearLayout cancelApplyHolder;
    public final AppCompatSeekBar secondSeekBar;

    /**
     * Fields are assigned straight from the arguments. Both seek bars share a type, so swapping
     * them still compiles but binds the wrong view.
     */
    public AdjustmentControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_, AppCompatImageView cancelImage, AppCompatImageView applyImage, AppCompatSeekBar firstSeekBar, LinearLayout cancelApplyHolder, AppCompatSeekBar secondSeekBar) {
        super(root_, 0, bindingComponent);
        this.cancelImage = cancelImage;
        this.applyImage = applyImage;
        this.firstSeekBar = firstSeekBar;
        this.cancelApplyHolder = cancelApplyHolder;
        this.secondSeekBar = secondSeekBar;
    }
}
