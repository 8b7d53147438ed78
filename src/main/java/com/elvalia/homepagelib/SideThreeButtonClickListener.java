/*
 * When clicked, reports the deep link of the fifth button from a FrameGridBinding's ButtonsModel
 * to HomePageView, tagged BUTTON_THREE.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FrameGridBinding;
import app.misc.MainButton;
import app.button.ButtonsModel;

public final class SideThreeButtonClickListener implements View.OnClickListener {

  public final HomePageView homePageView;
  public final FrameGridBinding binding;

  public SideThreeButtonClickListener(HomePageView homePageView, FrameGridBinding binding) {
    this.homePageView = homePageView;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    ButtonType buttonType = ButtonType.BUTTON_THREE;

    String deepLinkUrl;
    resolve:
    {
      // The model is read on each click, so the link follows the current viewModel. A null model
      // or fifth button sends null.
      ButtonsModel model = this.binding.viewModel;
      if (model != null) {
        MainButton button = model.getFifthButton();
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
