package com.elvalia.homepagelib;

import android.view.View;
import android.widget.CheckBox;

import app.homepage.FrameGridBinding;
import app.misc.MainButton;
import app.button.ButtonsModel;
import yads.g72;

/**
 * kind 0 handles button one of a FrameGridBinding. Any other kind forwards the click to g72.a with
 * a CheckBox, so owner and target must match the kind or the casts fail.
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
            MainButton button = model.buttonOne;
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
        g72.a((g72) owner, (CheckBox) target, view);
      }
    }
  }
}
