package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FrameGridBinding;
import app.misc.MainButton;
import app.button.ButtonsModel;

/**
 * kind 0 handles button one of a FrameGridBinding, so owner and target must match the kind or the
 * casts fail. The other kinds wait in src/pending/java (MultiActionClickListener.2.java) with their
 * target; until it comes in, nothing here builds them.
 */
public final class MultiActionClickListener implements View.OnClickListener {

  public final int kind;
  public final Object owner;
  public final Object target;

  public MultiActionClickListener(int kind, Object owner, Object target) {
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
        ButtonType buttonType = ButtonType.BUTTON_ONE;

        String deepLinkUrl;
        resolve:
        {
          ButtonsModel model = binding.viewModel;
          if (model != null) {
            MainButton button = model.getThirdButton();
            if (button != null) {
              deepLinkUrl = button.deepLinkUrl;
              break resolve;
            }
          }

          // A missing model or button gives a null deep link, and the click is still reported.
          deepLinkUrl = null;
        }

        homePageView.onDeepLinkButtonClicked(deepLinkUrl, buttonType);
        break;
      }
      default: {
        // The other kinds do nothing here; see MultiActionClickListener.2.java.
      }
    }
  }
}
