/*
 * When clicked, reports the deep link of the second entry of a TwoFrameBinding's ButtonPairModel
 * to HomePageView as BUTTON_TWO.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.TwoFrameBinding;
import app.misc.MainButton;
import buttonpair.ButtonPairModel;

public final class PairTwoButtonClickListener implements View.OnClickListener {

  public final HomePageView homePageView;
  public final TwoFrameBinding binding;

  public PairTwoButtonClickListener(HomePageView homePageView, TwoFrameBinding binding) {
    this.homePageView = homePageView;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    ButtonType buttonType = ButtonType.BUTTON_TWO;

    String deepLinkUrl;
    resolve:
    {
      // The model is read on each click rather than at construction, so a viewModel replaced after
      // the listener is built is still seen.
      ButtonPairModel model = this.binding.viewModel;
      if (model != null) {
        // When the pair or its second entry is missing, a null link is still sent.
        MainButton button = model.second;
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
