package com.elvalia.homepagelib;

import android.view.View;

import app.homepage.FourFrameBinding;
import app.misc.MainButton;
import callback.UnaryCallback;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarView;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;
import fourbuttons.FourButtonsModel;

/*
 * Click listener kind: 0 = third button of the four-button layout,
 * 1 = top-bar callback, any other = Div action binder.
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
          FourButtonsModel model = binding.viewModel;
          if (model != null) {
            MainButton button = model.tertiary;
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
          action = state.firstAction;
        } else {
          action = null;
        }

        callback.invoke(action);
        break;
      }
      default: {
        // For Div clicks, owner holds the expression and target holds the binding context.
        Expression expression = (Expression) owner;
        BindingContext bindingContext = (BindingContext) target;
        DivActionBinder.a(expression, bindingContext, view);
      }
    }
  }
}
