package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FourFrameBinding;
import app.misc.MainButton;
import callbacks.UnaryCallback;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarView;
import font.selection.FontSet;

/*
 * Click listener kind: 0 = third button of the four-button layout,
 * 1 = top-bar callback. Any other (the Div action binder) waits in src/pending/java
 * (ThreeButtonTopBarDivClickListener.2.java) with its target; until it comes in, nothing here
 * builds it.
 */
public final class ThreeButtonTopBarDivClickListener implements View.OnClickListener {

  public final int kind;
  public final Object owner;
  public final Object target;

  public ThreeButtonTopBarDivClickListener(int kind, Object owner, Object target) {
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

        ButtonType buttonType = ButtonType.BUTTON_THREE;

        String deepLinkUrl;
        resolve:
        {
          FontSet model = binding.viewModel;
          if (model != null) {
            MainButton button = model.three;
            if (button != null) {
              deepLinkUrl = button.deepLinkUrl;
              break resolve;
            }
          }

          // With no model or tertiary button, null is passed on.
          deepLinkUrl = null;
        }

        homePageView.onDeepLinkButtonClicked(deepLinkUrl, buttonType);
        break;
      }
      case 1: {
        UnaryCallback callback = (UnaryCallback) owner;
        TopBarView topBarView = (TopBarView) target;
        TopBarState state = topBarView.state;
        Object action;
        // With no top-bar state, the callback still runs and receives null.
        if (state != null) {
          action = state.getIcon();
        } else {
          action = null;
        }

        callback.invoke(action);
        break;
      }
      default: {
        // The other kinds do nothing here; see ThreeButtonTopBarDivClickListener.2.java.
      }
    }
  }
}
