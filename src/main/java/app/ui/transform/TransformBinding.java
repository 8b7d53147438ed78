/*
 * Data-binding base for an image transform screen. It keeps references to the angle readout, the
 * angle control, the flip and rotate buttons, four row layouts and the transform view, plus a view
 * state. The constructor only stores the views it is given. How the state reaches those views is
 * left to a subclass through bindState.
 */
package app.ui.transform;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.transform2.ImageTransformViewState;

import com.elvalia.imagetransformlib.ui.view.AngleTextView;
import com.elvalia.imagetransformlib.ui.view.AngleView;
import com.elvalia.imagetransformlib.ui.view.TransformView;

public abstract class TransformBinding extends ViewDataBinding {
    /**
     * Not final, so it can change after construction. It stays null until something assigns it.
     */
    public ImageTransformViewState state;
    public final AngleTextView angleTextView;
    public final AngleView angleView;
    public final AppCompatImageView flipHorizontalView;
    public final AppCompatImageView flipVerticalView;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutFourth;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final TransformView transformView;
    public final AppCompatImageView rotateLeftView;
    public final AppCompatImageView rotateRightView;

    /**
     * The four image views arrive in the order flip horizontal, flip vertical, rotate left, rotate
     * right. The layouts arrive in the order first to fourth. Swapping arguments would wire a
     * button or row to the wrong field.
     */
    public TransformBinding(DataBindingComponent bindingComponent, View view, AngleTextView angleTextView, AngleView angleView,
                            AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2,
                            AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4,
                            LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3,
                            LinearLayout linearLayout4, TransformView transformView) {
        super(view, 0, bindingComponent);

        this.angleTextView = angleTextView;
        this.angleView = angleView;
        this.flipHorizontalView = appCompatImageView;
        this.flipVerticalView = appCompatImageView2;
        this.rotateLeftView = appCompatImageView3;
        this.rotateRightView = appCompatImageView4;
        this.layoutFirst = linearLayout;
        this.layoutSecond = linearLayout2;
        this.layoutThird = linearLayout3;
        this.layoutFourth = linearLayout4;
        this.transformView = transformView;
    }

    /**
     * Left to a subclass. Nothing in this class calls it or assigns state.
     */
    public abstract void bindState(ImageTransformViewState imageTransformViewState);
}
