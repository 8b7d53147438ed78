/*
 * Click handler whose kind picks one of two behaviours, with owner and target cast to suit that
 * kind. Kind 0 takes button four from the FontSet held by a FourFrameBinding and reports its deep
 * link to HomePageView as BUTTON_FOUR. Every other kind hands the secondary icon from a
 * TopBarView's state to a UnaryCallback.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FourFrameBinding;
import app.misc.MainButton;
import callbacks.UnaryCallback;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarView;
import font.selection.FontSet;

public final class FourButtonTopBarClickListener implements View.OnClickListener {

  /**
   * Chooses the branch in onClick. Owner and target must have the types that branch casts to, or
   * the click throws ClassCastException.
   */
  public final int kind;
  public final Object owner;
  public final Object target;

  public FourButtonTopBarClickListener(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        HomePageView homePageView = (HomePageView) owner;
        FourFrameBinding binding = (FourFrameBinding) target;
        ButtonType buttonType = ButtonType.BUTTON_FOUR;

        String deepLinkUrl;
        resolve:
        {
          FontSet model = binding.viewModel;
          // A null model or a null button four still sends a null link.
          if (model != null) {
            MainButton button = model.four;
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
        UnaryCallback callback = (UnaryCallback) owner;
        TopBarView topBarView = (TopBarView) target;
        TopBarState state = topBarView.state;
        Object action;
        // With no state yet, the callback still runs and receives null.
        if (state != null) {
          action = state.getSecondaryIcon();
        } else {
          action = null;
        }

        callback.invoke(action);
      }
    }
  }
}
