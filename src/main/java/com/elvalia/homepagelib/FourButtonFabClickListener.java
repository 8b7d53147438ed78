/*
 * Click handler whose kind picks one of two behaviours, with owner and target cast to suit that
 * kind. Kind 0 takes the fourth button from a FrameGridBinding's ButtonsModel and reports its deep
 * link to HomePageView as BUTTON_FOUR. Every other kind passes a FloatingActionView's current
 * state to a UnaryCallback.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FrameGridBinding;
import app.misc.MainButton;
import callbacks.UnaryCallback;
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionState;
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionView;
import app.button.ButtonsModel;

public final class FourButtonFabClickListener implements View.OnClickListener {

  /**
   * Chooses the branch in onClick. Owner and target must have the types that branch casts to, or
   * the click throws ClassCastException.
   */
  public final int kind;
  public final Object owner;
  public final Object target;

  public FourButtonFabClickListener(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        HomePageView homePageView = (HomePageView) owner;
        FrameGridBinding binding = (FrameGridBinding) target;
        ButtonType buttonType = ButtonType.BUTTON_FOUR;

        String deepLinkUrl;
        resolve:
        {
          ButtonsModel model = binding.viewModel;
          // A null model or a null fourth button leaves the link null, and it is still sent.
          if (model != null) {
            MainButton button = model.getFourthButton();
            if (button != null) {
              deepLinkUrl = button.deepLinkUrl;
              break resolve;
            }
          }

          deepLinkUrl = null;
        }

        homePageView.onDeepLinkButtonClicked(deepLinkUrl, buttonType);
        break;
      }
      default: {
        // Reached for any kind except 0, with no range check. The state is passed as read, even
        // when it is null.
        UnaryCallback callback = (UnaryCallback) owner;
        FloatingActionView floatingActionView = (FloatingActionView) target;
        FloatingActionState state = floatingActionView.state;
        callback.invoke(state);
      }
    }
  }
}
