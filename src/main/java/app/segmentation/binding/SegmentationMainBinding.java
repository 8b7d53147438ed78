/*
 * Abstract binding for the main segmentation screen that keeps final references to a container, a
 * gesture view, a rewarded view, a controller view and the segmentation view, plus an mViewModel
 * of type LoadingViewState. The views are stored as given, and a subclass's setViewModel decides
 * how the state reaches them.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.elvalia.segmentationuilib.LoadingViewState;
import com.elvalia.segmentationuilib.SegmentationView;
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;

public abstract class SegmentationMainBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout container;

  public final OnboardingGestureView gestureView;

  public final RewardedAndPlusView rewardedView;

  public final SegmentationControllerView controllerView;

  public final SegmentationView segmentationView;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  public LoadingViewState mViewModel;

  public SegmentationMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout container,
      OnboardingGestureView gestureView, RewardedAndPlusView rewardedView,
      SegmentationControllerView controllerView, SegmentationView segmentationView) {
    super(root, 0, bindingComponent);
    this.container = container;
    this.gestureView = gestureView;
    this.rewardedView = rewardedView;
    this.controllerView = controllerView;
    this.segmentationView = segmentationView;
  }

  public abstract void setViewModel(LoadingViewState viewModel);
}
