/*
 * Abstract binding for the main portrait editing screen. It keeps the undo, redo and close
 * buttons, the slider, tool and bottom layouts, the onboarding gesture view, the overlay view and
 * the controller view. It also holds four view-state variables for subclasses to bind. Every
 * setter accepts null, so an implementation must handle a missing state. No local observable
 * fields are registered, so changes inside a state object trigger no rebind through this class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.PortraitCropBitmapCreateViewState;
import com.elvalia.portraitlib.PortraitOverlayView;
import com.elvalia.portraitlib.PortraitSaveViewState;
import com.elvalia.portraitlib.PortraitToolbarTitleViewState;
import com.elvalia.portraitlib.SegmentationLoadingViewState;
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView;
import com.elvalia.portraitlib.view.main.PortraitControllerView;

public abstract class PortraitBinding extends ViewDataBinding {
  /**
   * Each field is typed by the state it holds: maskState holds a
   * PortraitCropBitmapCreateViewState, controllerState a SegmentationLoadingViewState,
   * selectionState a PortraitSaveViewState and previewState a PortraitToolbarTitleViewState; match
   * by type, not by name.
   */
  public PortraitCropBitmapCreateViewState maskState;
  public SegmentationLoadingViewState controllerState;
  public PortraitSaveViewState selectionState;
  public PortraitToolbarTitleViewState previewState;
  @NonNull
  public final AppCompatImageView undoButton;
  @NonNull
  public final AppCompatImageView redoButton;
  @NonNull
  public final AppCompatImageView closeButton;
  @NonNull
  public final LinearLayout sliderLayout;
  @NonNull
  public final LinearLayout toolLayout;
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final OnboardingGestureView onboardingView;
  @NonNull
  public final PortraitOverlayView overlayView;
  @NonNull
  public final PortraitControllerView controllerView;

  public PortraitBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root,
      AppCompatImageView undoButton, AppCompatImageView redoButton,
      AppCompatImageView closeButton, LinearLayout sliderLayout, LinearLayout toolLayout,
      LinearLayout bottomLayout, OnboardingGestureView onboardingView,
      PortraitOverlayView overlayView, PortraitControllerView controllerView) {
    // The binding component may be null here, and 0 local observable fields are registered.
    super(_root, 0, _bindingComponent);
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.closeButton = closeButton;
    this.sliderLayout = sliderLayout;
    this.toolLayout = toolLayout;
    this.bottomLayout = bottomLayout;
    this.onboardingView = onboardingView;
    this.overlayView = overlayView;
    this.controllerView = controllerView;
  }

  public abstract void setMaskState(@Nullable PortraitCropBitmapCreateViewState maskState);

  public abstract void setControllerState(@Nullable SegmentationLoadingViewState controllerState);

  public abstract void setSelectionState(@Nullable PortraitSaveViewState selectionState);

  public abstract void setPreviewState(@Nullable PortraitToolbarTitleViewState previewState);
}
