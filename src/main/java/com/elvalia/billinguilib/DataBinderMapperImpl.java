/*
 * Turns a layout resource id into a binding for an inflated view. The static table first
 * translates the id to a local number. The switch then checks the root's tag against the one
 * expected for that layout, maps the tagged views into an array and builds the matching binding
 * class from it. Ids outside the table, and any View array, answer null so the caller can try
 * another mapper; a known id with a missing or wrong tag throws instead.
 */
package com.elvalia.billinguilib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.billinguilib.databinding.DialogPromoteTrialBinding;
import com.elvalia.billinguilib.view.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import bindings.OnBoardingBinding;
import bindings.OnBoardingItemBinding;
import bindings.SubscriptionBinding;
import resources.R;

/**
 * Maps the subscription screens' layout resource ids to their binding classes, and hands unknown
 * layouts to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get answers 0 for an absent key, and the
   * lookup below treats 0 as not this module's layout.
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 1;
  private static final int LAYOUT_FRAGMENTONBOARDING = 2;
  private static final int LAYOUT_FRAGMENTONBOARDINGITEM = 3;
  private static final int LAYOUT_DIALOGPROMOTETRIAL = 4;

  /**
   * Sized for the four entries filled in the static block.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    layoutIds.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(R.layout.fragment_onboarding_item, LAYOUT_FRAGMENTONBOARDINGITEM);
    layoutIds.put(R.layout.dialog_promote_trial, LAYOUT_DIALOGPROMOTETRIAL);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View view, final int layoutId) {
    // For example, fragment_onboarding's resource id gives 2, while a layout id from another
    // module gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag can't be checked against its expected form, so it fails with
      // RuntimeException rather than answering null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            // The count passed to mapBindings is the size of the array it fills: index 0 plus one
            // slot for each view the binding constructor takes, here one FrameLayout.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, SubscriptionBinding.sViewIds);
            SubscriptionBinding binding = new SubscriptionBinding(bindingComponent, view, (FrameLayout) boundViews[1]);
            // All dirty bits are set before invalidateAll, so the first rebind treats every bound
            // expression as changed.
            binding.dirtyFlags = -1L;
            ((View) boundViews[0]).setTag(null);
            // Links the root view to this binding.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // A tag other than "layout/fragment_subscription_0" is reported together with the tag
          // that was received.
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            // Four slots: index 0, then the ViewPager, PageIndicatorView and Button at 1 to 3,
            // cast in that order.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, OnBoardingBinding.sViewIds);
            OnBoardingBinding binding = new OnBoardingBinding(bindingComponent, view, (ViewPager) boundViews[1],
                (PageIndicatorView) boundViews[2], (Button) boundViews[3]);
            binding.dirtyFlags = -1L;
            ((View) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGITEM: {
          if ("layout/fragment_onboarding_item_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, OnBoardingItemBinding.sViewIds);
            OnBoardingItemBinding binding = new OnBoardingItemBinding(bindingComponent, view, (ImageView) boundViews[1],
                (TextView) boundViews[2], (TextView) boundViews[3]);
            binding.dirtyFlags = -1L;
            ((View) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTETRIAL: {
          if ("layout/dialog_promote_trial_0".equals(tag)) {
            // Six slots: index 0 plus the five views the dialog binding takes at indexes 1 to 5,
            // in constructor order.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, DialogPromoteTrialBinding.sViewIds);
            DialogPromoteTrialBinding binding = new DialogPromoteTrialBinding(bindingComponent, view, (Button) boundViews[1],
                (ImageView) boundViews[2], (TextView) boundViews[3], (View) boundViews[4], (Button) boundViews[5]);
            binding.dirtyFlags = -1L;
            ((View) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_promote_trial is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are not in layoutIds.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Both branches answer null, so a null, empty or filled array is never bound by this module.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }
}
