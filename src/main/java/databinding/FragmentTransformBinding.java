/*
 * The getters answer under the names each caller uses by returning fields inherited from
 * TransformBinding, so this class holds no views of its own. State flows in one direction: a
 * TransformState passed in is reduced to its current transformation type, wrapped in an
 * ImageTransformViewState, and given to the abstract setState, which a concrete subclass
 * implements. bindState routes the superclass's calls to the same place. Renaming or regrouping a
 * field in TransformBinding means changing the matching getter here.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import app.transform2.ImageTransformViewState;
import app.ui.transform.TransformBinding;

import com.elvalia.imagetransformlib.ui.TransformState;
import com.elvalia.imagetransformlib.ui.view.AngleTextView;
import com.elvalia.imagetransformlib.ui.view.AngleView;
import com.elvalia.imagetransformlib.ui.view.TransformView;

/**
 * The binding of fragment_transform under the name ImageTransformFragment gives it. The layout's
 * binding is TransformBinding with its generated TransformControlBinding, which
 * tints the button of the state's transformation type; this class stands between the two and only
 * names their views and state as each side calls them.
 */
public abstract class FragmentTransformBinding extends TransformBinding {

    public FragmentTransformBinding(DataBindingComponent bindingComponent, View view, AngleTextView angleTextView, AngleView angleView,
                                    AppCompatImageView imageViewBack, AppCompatImageView imageViewHorizontal,
                                    AppCompatImageView imageViewRotation, AppCompatImageView imageViewVertical,
                                    LinearLayout layoutApply, LinearLayout layoutTransformHorizontal,
                                    LinearLayout layoutTransformRotation, LinearLayout layoutTransformVertical,
                                    TransformView transformView) {
        // Adds no state; every argument goes to TransformBinding's constructor unchanged and in
        // the same order.
        super(bindingComponent, view, angleTextView, angleView, imageViewBack, imageViewHorizontal, imageViewRotation,
                imageViewVertical, layoutApply, layoutTransformHorizontal, layoutTransformRotation,
                layoutTransformVertical, transformView);
    }

    // ImageTransformFragment's names.

    public AppCompatImageView getBackButton() {
        // Each getter only reads an inherited field; nothing is looked up or cached here, so the
        // getter always returns the field's current value.
        return flipHorizontalView;
    }

    public LinearLayout getDoneButton() {
        return layoutFirst;
    }

    public LinearLayout getFlipHorizontalButton() {
        return layoutSecond;
    }

    public LinearLayout getResetButtonButton() {
        return layoutThird;
    }

    public LinearLayout getFlipVerticalButton() {
        return layoutFourth;
    }

    public void setState(TransformState state) {
        // A null state stays null instead of being wrapped; otherwise only the transformation type
        // is kept. The argument's static type is ImageTransformViewState, so this call picks the
        // abstract overload, not this method, and there is no recursion.
        setState(state == null ? null : new ImageTransformViewState(state.getCurrentTransformationType()));
    }

    // TransformControlBinding's names.

    public AppCompatImageView getImageViewHorizontal() {
        // The same pattern applies under the control binding's names: each getter returns one
        // inherited image view.
        return flipVerticalView;
    }

    public AppCompatImageView getImageViewRotation() {
        return rotateLeftView;
    }

    public AppCompatImageView getImageViewVertical() {
        return rotateRightView;
    }

    /**
     * Both setState(TransformState) and bindState end here, so the concrete implementation sees
     * every state change from either side.
     */
    public abstract void setState(ImageTransformViewState state);

    @Override
    public void bindState(ImageTransformViewState imageTransformViewState) {
        // Calls made from the superclass side reach the same setState that
        // ImageTransformFragment's calls reach.
        setState(imageTransformViewState);
    }
}
