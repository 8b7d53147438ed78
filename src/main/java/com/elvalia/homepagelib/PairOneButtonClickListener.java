/*
 * When clicked, reports the deep link of the first entry of a TwoFrameBinding's ButtonPairModel to
 * HomePageView as BUTTON_ONE.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.TwoFrameBinding;
import app.misc.MainButton;
import buttonpair.ButtonPairModel;

public final class PairOneButtonClickListener implements View.OnClickListener {

  public final HomePageView homePageView;
  public final TwoFrameBinding binding;

  public PairOneButtonClickListener(HomePageView homePageView, TwoFrameBinding binding) {
    this.homePageView = homePageView;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    ButtonType buttonType = ButtonType.BUTTON_ONE;

    String deepLinkUrl;
    resolve:
    {
      // The model is read on each click, not at construction, so the link follows the current
      // viewModel. A null model or first entry sends null.
      ButtonPairModel model = this.binding.viewModel;
      if (model != null) {
        MainButton button = model.first;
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
