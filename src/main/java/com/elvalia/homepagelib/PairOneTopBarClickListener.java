/*
 * When clicked, reports the deep link of button one from the FontSet held by a FourFrameBinding to
 * HomePageView as BUTTON_ONE.
 */
package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FourFrameBinding;
import app.misc.MainButton;
import font.selection.FontSet;

public final class PairOneTopBarClickListener implements View.OnClickListener {

  public final HomePageView homePageView;
  public final FourFrameBinding binding;

  public PairOneTopBarClickListener(HomePageView homePageView, FourFrameBinding binding) {
    this.homePageView = homePageView;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    ButtonType buttonType = ButtonType.BUTTON_ONE;

    String deepLinkUrl;
    resolve:
    {
      // The model is read on each click, so the link follows the current viewModel. A null model
      // or button one sends null.
      FontSet model = this.binding.viewModel;
      if (model != null) {
        MainButton button = model.one;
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
