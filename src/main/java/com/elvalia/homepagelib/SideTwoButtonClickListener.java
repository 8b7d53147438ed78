/*
 * When clicked, reports the deep link of the second button from a FrameGridBinding's ButtonsModel
 * to HomePageView, tagged BUTTON_TWO.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FrameGridBinding;
import app.misc.MainButton;
import app.button.ButtonsModel;

public final class SideTwoButtonClickListener implements View.OnClickListener {

  public final HomePageView homePageView;
  public final FrameGridBinding binding;

  public SideTwoButtonClickListener(HomePageView homePageView, FrameGridBinding binding) {
    this.homePageView = homePageView;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    ButtonType buttonType = ButtonType.BUTTON_TWO;

    String deepLinkUrl;
    resolve:
    {
      // The model is read on each click, so the link follows the current viewModel. A null model
      // or second button sends null.
      ButtonsModel model = this.binding.viewModel;
      if (model != null) {
        MainButton button = model.getSecondButton();
        if (button != null) {
          deepLinkUrl = button.deepLinkUrl;
          break resolve;
        }
      }

      deepLinkUrl = null;
    }

    homePageView.onDeepLinkButtonClicked(deepLinkUrl, buttonType);
  }
}
