/*
 * Abstract data-binding class for the poster screen. It holds final references to the poster view,
 * the apply and cancel icons, the left icon, the holder layout, the selection view, the gesture
 * view and the rewarded view. It also holds two bound variables, which concrete subclasses set
 * through the abstract setters. The subclass decides how changes to those variables reach the
 * views.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.ImagePosterViewState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class ImagePosterBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Null until setPosterState assigns it; ImagePosterBindingImpl reads it while executing
     * bindings.
     */
    public ImagePosterSaveViewState mPosterState;

    public ImagePosterViewState mViewModel;

    public final AppCompatImageView applyImageView;

    public final AppCompatImageView cancelImageView;

    public final LinearLayout holderLayout;

    public final AppCompatImageView leftIconView;

    public final ItemSelectionView fenlaZaView;

    public final ImagePosterView posterView;

    public final RewardedAndPlusView rewardedView;
    public ImagePosterBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, ImagePosterView posterView, AppCompatImageView applyImageView, AppCompatImageView cancelImageView, AppCompatImageView leftIconView, LinearLayout holderLayout, ItemSelectionView fenlaZaView, OnboardingGestureView gestureView, RewardedAndPlusView rewardedView) {
        super(view, 0, bindingComponent);
        this.posterView = posterView;
        this.applyImageView = applyImageView;
        this.cancelImageView = cancelImageView;
        this.leftIconView = leftIconView;
        this.holderLayout = holderLayout;
        this.fenlaZaView = fenlaZaView;
        this.gestureView = gestureView;
        this.rewardedView = rewardedView;
    }

    /**
     * Declared after the constructor but still assigned in it, as every final field must be.
     */
    public final OnboardingGestureView gestureView;

    /**
     * ImagePosterBindingImpl stores the state, sets its dirty bit and requests a rebind.
     */
    public abstract void setPosterState(ImagePosterSaveViewState saveViewState);

    public abstract void setViewModel(ImagePosterViewState iImagePosterViewModel);
}
