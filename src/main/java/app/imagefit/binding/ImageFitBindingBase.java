/*
 * Declares the main image-fit screen's views: the image, its background view, the toolbar title,
 * the container, two button rows and the bottom compound controller. It also declares two public
 * state fields whose types match the parameters of the two abstract setters that subclasses
 * implement.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.FitToolbarTitleViewState;
import com.elvalia.imagefitlib.ImageFitFragmentViewState;
import com.elvalia.imagefitlib.backgroundview.BackgroundView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView;

public abstract class ImageFitBindingBase extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final BackgroundView backgroundView;
    public final AppCompatTextView titleText;
    public final RelativeLayout container;
    public final LinearLayout actionLayout, toolsLayout;
    public final ImageFitCompoundView compoundView;

    /**
     * The parameter order differs from the field order, so callers must pass views in the order
     * given here: background, compound, image, container, tools row, action row, title.
     */
    public ImageFitBindingBase(
            DataBindingComponent bindingComponent,
            View view,
            BackgroundView backgroundView,
            ImageFitCompoundView compoundView,
            AppCompatImageView imageView,
            RelativeLayout container,
            LinearLayout toolsLayout,
            LinearLayout actionLayout,
            AppCompatTextView titleText) {
        super(view, 0, bindingComponent);
        this.backgroundView = backgroundView;
        this.compoundView = compoundView;
        this.imageView = imageView;
        this.container = container;
        this.toolsLayout = toolsLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
    }

    public abstract void setBackgroundState(FitToolbarTitleViewState backgroundState);

    public abstract void setColorState(ImageFitFragmentViewState colorState);

    public FitToolbarTitleViewState backgroundState;

    public ImageFitFragmentViewState colorState;


}
