/*
 * Holds the main drip screen's views, all fixed in the constructor: a controller view, three
 * icons, a gesture container and gesture view, an overlay view and a rewarded view. It also has
 * two bindable variables, a DripControllerHandler and a DripControllerState, that implementations
 * record through their setters.
 */
package app.drip.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.DripControllerHandler;
import com.elvalia.imagedriplib.DripControllerState;
import com.elvalia.imagedriplib.DripOverlayView;
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView;
import com.elvalia.imagedriplib.view.main.DripControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class MainScreenBinding extends ViewDataBinding {
   public final DripControllerView controllerView;
   public final AppCompatImageView leftIcon;
   public final LinearLayout gestureContainer;
   public final OnboardingGestureView gestureView;
   /**
    * Non-final, assigned by the setHandler implementation rather than at construction, so it is
    * null until then.
    */
   public DripControllerHandler handler;
   public final DripOverlayView overlayView;
   public final AppCompatImageView rightIcon;
   public final RewardedAndPlusView rewardedView;
   /**
    * Likewise set only through setState; it defaults to null before that call.
    */
   public DripControllerState state;
   public final AppCompatImageView closeIcon;

   /**
    * Three arguments share the AppCompatImageView type, taken as left, right then close, so
    * swapping them would still compile; callers must keep this order.
    */
   public MainScreenBinding(DataBindingComponent bindingComponent, View root, DripControllerView controllerView, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatImageView closeIcon, LinearLayout gestureContainer, OnboardingGestureView gestureView, DripOverlayView overlayView, RewardedAndPlusView rewardedView) {
      super(root, 0, bindingComponent);
      this.controllerView = controllerView;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.closeIcon = closeIcon;
      this.gestureContainer = gestureContainer;
      this.gestureView = gestureView;
      this.overlayView = overlayView;
      this.rewardedView = rewardedView;
   }

   public abstract void setHandler(DripControllerHandler handler);

   public abstract void setState(DripControllerState state);
}
