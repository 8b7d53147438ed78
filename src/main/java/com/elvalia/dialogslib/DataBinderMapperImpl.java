/*
 * Maps a layout resource id and its inflated root view to the data-binding object for one of this
 * dialogs module's layouts. The static layoutIds table turns each R.layout id into a small local
 * constant. getDataBinder switches on that constant and checks the root view's plain tag against
 * the exact string expected for that layout. It then collects the tagged child views with
 * ViewDataBinding.mapBindings, builds the binding, stores it on the root and runs a first full
 * invalidate. A layout id missing from the table yields null, so the caller can try the mappers
 * returned by collectDependencies.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.util.ArrayList;
import java.util.List;

import app.binding3.AppPromoBindingImpl;
import app.binding3.CardBindingImpl;
import app.binding3.CrossPromoAltBindingImpl;
import app.binding3.CrossPromoBindingImpl;
import app.binding3.NativeAdOnboardingBindingImpl;
import app.binding3.NotificationBindingImpl;
import app.binding3.PhotoPickerBinding;
import app.binding3.PromoPreviewBindingImpl;
import app.binding3.RewardedAdBindingImpl;
import com.elvalia.dialogslib.databinding.DialogslibRateBindingImpl;
import com.elvalia.dialogslib.databinding.DialogslibRateNoRewardBindingImpl;
import com.elvalia.dialogslib.databinding.DialogNativeAdBasicActionBottomBindingImpl;
import com.elvalia.dialogslib.databinding.DialogBasicActionBinding;
import com.elvalia.dialogslib.databinding.DialogBasicActionBottomBinding;
import com.elvalia.dialogslib.databinding.DialogProBinding;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureBinding;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBinding;
import com.elvalia.dialogslib.databinding.DialogRewardedAdBinding;
import com.elvalia.dialogslib.databinding.DialogUpdateAppBinding;
import bindings.DialogContinueEditingBinding;
import bindings.ItemContinueEditingBinding;

import dialogs.R;

import app.binding4.BindingIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of this module's layouts". Each value must stay unique and
   * have its own case in the switch.
   */
  private static final int LAYOUT_DIALOGPICKEROPTIONS = 1;
  private static final int LAYOUT_DIALOGREWARDEDRESULT = 2;
  private static final int LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET = 3;
  private static final int LAYOUT_DIALOGSLIBCROSSPROMO = 4;
  private static final int LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW = 5;
  private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS = 6;
  private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOSS = 7;
  private static final int LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION = 8;
  private static final int LAYOUT_DIALOGSLIBPLAYDETECT = 9;
  private static final int LAYOUT_DIALOGSLIBRATE = 10;
  private static final int LAYOUT_DIALOGSLIBRATENOREWARD = 11;
  private static final int LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM = 12;
  private static final int LAYOUT_DIALOGBASICACTION = 13;
  private static final int LAYOUT_DIALOGBASICACTIONBOTTOM = 14;
  private static final int LAYOUT_DIALOGCONTINUEEDITING = 15;
  private static final int LAYOUT_INCLUDEITEMCONTINUEEDITING = 16;
  private static final int LAYOUT_DIALOGPRO = 17;
  private static final int LAYOUT_DIALOGPROMOTEFEATURE = 18;
  private static final int LAYOUT_DIALOGPROMOTEFEATUREFULL = 19;
  private static final int LAYOUT_DIALOGREWARDEDAD = 20;
  private static final int LAYOUT_DIALOGUPDATEAPP = 21;

  /**
   * Sized for the layouts put in below; adding a layout means a new index constant, a put
   * here and a case in getDataBinder.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    layoutIds.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
    layoutIds.put(R.layout.dialog_rewarded_result, LAYOUT_DIALOGREWARDEDRESULT);
    layoutIds.put(R.layout.dialogslib_action_bottom_sheet, LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET);
    layoutIds.put(R.layout.dialogslib_cross_promo, LAYOUT_DIALOGSLIBCROSSPROMO);
    layoutIds.put(R.layout.dialogslib_cross_promo_preview, LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW);
    layoutIds.put(R.layout.dialogslib_item_cross_promo_preview_ss, LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS);
    layoutIds.put(R.layout.dialogslib_item_cross_promo_ss, LAYOUT_DIALOGSLIBITEMCROSSPROMOSS);
    layoutIds.put(R.layout.dialogslib_notification_permission, LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION);
    layoutIds.put(R.layout.dialogslib_play_detect, LAYOUT_DIALOGSLIBPLAYDETECT);
    layoutIds.put(R.layout.dialogslib_rate, LAYOUT_DIALOGSLIBRATE);
    layoutIds.put(R.layout.dialogslib_rate_no_reward, LAYOUT_DIALOGSLIBRATENOREWARD);
    layoutIds.put(R.layout.dialog_native_ad_basic_action_bottom, LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM);
    layoutIds.put(R.layout.dialog_basic_action, LAYOUT_DIALOGBASICACTION);
    layoutIds.put(R.layout.dialog_basic_action_bottom, LAYOUT_DIALOGBASICACTIONBOTTOM);
    layoutIds.put(R.layout.dialog_continue_editing, LAYOUT_DIALOGCONTINUEEDITING);
    layoutIds.put(R.layout.include_item_continue_editing, LAYOUT_INCLUDEITEMCONTINUEEDITING);
    // For example, R.layout.dialog_pro maps to 17, and getDataBinder routes 17 to the case that
    // builds a DialogProBinding.
    layoutIds.put(R.layout.dialog_pro, LAYOUT_DIALOGPRO);
    layoutIds.put(R.layout.dialog_promote_feature, LAYOUT_DIALOGPROMOTEFEATURE);
    layoutIds.put(R.layout.dialog_promote_feature_full, LAYOUT_DIALOGPROMOTEFEATUREFULL);
    layoutIds.put(R.layout.dialog_rewarded_ad, LAYOUT_DIALOGREWARDEDAD);
    layoutIds.put(R.layout.dialog_update_app, LAYOUT_DIALOGUPDATEAPP);
  }

  /**
   * Each call builds a new two-element list holding fresh instances of the base adapters mapper
   * and the android_core mapper. Layouts that are not in layoutIds can be resolved through these.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  /**
   * First the layout id is looked up, then the root view's tag must equal that layout's exact
   * string. Example: R.layout.dialog_pro gives 17, and a root tagged "layout/dialog_pro_0" yields
   * a DialogProBinding. Any other non-null tag throws IllegalArgumentException with the received
   * tag in the message. A null tag throws RuntimeException before the switch. An id not in the
   * table gives 0, and the method returns null without reading the view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View view, final int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked once, before the switch, because every case compares this same tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPICKEROPTIONS: {
          if ("layout/dialog_picker_options_0".equals(tag)) {
            // mapBindings walks the view tree and returns one array slot per binding index, here
            // 3, with the root in slot 0. That is why slot 0 is cast to the layout's root class
            // below. If a view in a slot is of a different class, that cast throws
            // ClassCastException.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, PhotoPickerBinding.sViewIds);
            PhotoPickerBinding binding = new PhotoPickerBinding(view, 0, bindingComponent);
            // All bits set marks every binding as dirty, so the first pass through binding.invalidateAll()
            // binds every expression.
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // The binding is stored on the root view; this comes before binding.invalidateAll() so the view
            // can already be matched to its binding during that first pass.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDEDRESULT: {
          if ("layout/dialog_rewarded_result_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, RewardedAdBindingImpl.sViewIds);
            // The cast views reach the constructor in the order of its parameters, not in index
            // order: slots 3 and 4 first, then 1, 5 and 2. Swapping two arguments of the same type
            // would compile but wire a view to the wrong field.
            RewardedAdBindingImpl binding = new RewardedAdBindingImpl(bindingComponent, view,
                (AppCompatImageView) boundViews[3], (AppCompatImageView) boundViews[4], (View) boundViews[1],
                (AppCompatTextView) boundViews[5], (AppCompatTextView) boundViews[2]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_rewarded_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET: {
          if ("layout/dialogslib_action_bottom_sheet_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, NativeAdOnboardingBindingImpl.sViewIds);
            // Slot 0, the root ConstraintLayout, is passed to the constructor together with slots
            // 4, 5, 7, 3, 2 and 1, in that order. binding.root, which is cleared next, is the
            // reference to that root that the constructor keeps.
            NativeAdOnboardingBindingImpl binding = new NativeAdOnboardingBindingImpl(bindingComponent, view,
                (ConstraintLayout) boundViews[0], (AppCompatTextView) boundViews[4], (AppCompatTextView) boundViews[5],
                (PhShimmerBannerAdView) boundViews[7], (AppCompatTextView) boundViews[3],
                (AppCompatTextView) boundViews[2], (View) boundViews[1]);
            binding.dirtyFlags = -1L;
            binding.root.setTag(null);
            // the root tag is set directly here instead of through setRootTag
            view.setTag(BindingIds.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_action_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBCROSSPROMO: {
          if ("layout/dialogslib_cross_promo_0".equals(tag)) {
            // Thirteen binding slots are mapped, but only slot 0 is read here, to clear the root's
            // plain tag. The constructor receives only the root view, the 0 and the component.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 13, null, AppPromoBindingImpl.sViewIds);
            AppPromoBindingImpl binding = new AppPromoBindingImpl(view, 0, bindingComponent);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_cross_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW: {
          if ("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, PromoPreviewBindingImpl.sViewIds);
            PromoPreviewBindingImpl binding = new PromoPreviewBindingImpl(view, 0, bindingComponent);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_cross_promo_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS: {
          if ("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, CrossPromoBindingImpl.sViewIds);
            CrossPromoBindingImpl binding = new CrossPromoBindingImpl(view, 0, bindingComponent);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_preview_ss is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBITEMCROSSPROMOSS: {
          if ("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, CrossPromoAltBindingImpl.sViewIds);
            CrossPromoAltBindingImpl binding = new CrossPromoAltBindingImpl(view, 0, bindingComponent);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_ss is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION: {
          if ("layout/dialogslib_notification_permission_0".equals(tag)) {
            // This layout is not mapped in this method. The binding is built from the component
            // and the root view alone, and no setRootTag or invalidateAll call is made here.
            return new NotificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogslib_notification_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBPLAYDETECT: {
          if ("layout/dialogslib_play_detect_0".equals(tag)) {
            // Same as the case above: the constructor gets only the component and the root view,
            // and the result is returned directly.
            return new CardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogslib_play_detect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBRATE: {
          if ("layout/dialogslib_rate_0".equals(tag)) {
            // Eight slots are mapped. Slots 1 and 2 are text views and slots 3 through 7 are image
            // views, and each is passed in index order.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 8, null, DialogslibRateBindingImpl.sViewIds);
            DialogslibRateBindingImpl binding = new DialogslibRateBindingImpl(bindingComponent, view,
                (AppCompatTextView) boundViews[1], (AppCompatTextView) boundViews[2], (AppCompatImageView) boundViews[3],
                (AppCompatImageView) boundViews[4], (AppCompatImageView) boundViews[5], (AppCompatImageView) boundViews[6],
                (AppCompatImageView) boundViews[7]);
            ((View) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBRATENOREWARD: {
          if ("layout/dialogslib_rate_no_reward_0".equals(tag)) {
            // The no-reward variant maps 7 slots: one text view at slot 1 and five image views at
            // slots 2 through 6, passed in index order.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, DialogslibRateNoRewardBindingImpl.sViewIds);
            DialogslibRateNoRewardBindingImpl binding = new DialogslibRateNoRewardBindingImpl(bindingComponent, view,
                (AppCompatTextView) boundViews[1], (AppCompatImageView) boundViews[2], (AppCompatImageView) boundViews[3],
                (AppCompatImageView) boundViews[4], (AppCompatImageView) boundViews[5], (AppCompatImageView) boundViews[6]);
            ((View) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialogslib_rate_no_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM: {
          if ("layout/dialog_native_ad_basic_action_bottom_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, DialogNativeAdBasicActionBottomBindingImpl.sViewIds);
            // The root LinearLayout in slot 0 goes to the constructor, followed by the two text
            // views, the FrameLayout and the two buttons from slots 1 through 5. In this case the
            // root's plain tag is not cleared.
            DialogNativeAdBasicActionBottomBindingImpl binding = new DialogNativeAdBasicActionBottomBindingImpl(bindingComponent, view,
                (LinearLayout) boundViews[0], (android.widget.TextView) boundViews[1], (android.widget.TextView) boundViews[2],
                (android.widget.FrameLayout) boundViews[3], (android.widget.Button) boundViews[4], (android.widget.Button) boundViews[5]);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_native_ad_basic_action_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASICACTION: {
          if ("layout/dialog_basic_action_0".equals(tag)) {
            // The whole mapped array goes to the constructor, which picks views from it by index.
            // The casts and the slot order therefore live in that constructor rather than here.
            DialogBasicActionBinding binding = new DialogBasicActionBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, null, DialogBasicActionBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASICACTIONBOTTOM: {
          if ("layout/dialog_basic_action_bottom_0".equals(tag)) {
            DialogBasicActionBottomBinding binding = new DialogBasicActionBottomBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, null, DialogBasicActionBottomBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTINUEEDITING: {
          if ("layout/dialog_continue_editing_0".equals(tag)) {
            // Same pattern as the case above, with 4 mapped slots handed to the constructor as one
            // array.
            DialogContinueEditingBinding binding = new DialogContinueEditingBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, null, DialogContinueEditingBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_continue_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEITEMCONTINUEEDITING: {
          if ("layout/include_item_continue_editing_0".equals(tag)) {
            ItemContinueEditingBinding binding = new ItemContinueEditingBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, null, ItemContinueEditingBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for include_item_continue_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRO: {
          if ("layout/dialog_pro_0".equals(tag)) {
            DialogProBinding binding = new DialogProBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, null, DialogProBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATURE: {
          if ("layout/dialog_promote_feature_0".equals(tag)) {
            // Eight slots are mapped for the promote-feature layout. The full-screen variant below
            // maps 6.
            DialogPromoteFeatureBinding binding = new DialogPromoteFeatureBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 8, null, DialogPromoteFeatureBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATUREFULL: {
          if ("layout/dialog_promote_feature_full_0".equals(tag)) {
            DialogPromoteFeatureFullBinding binding = new DialogPromoteFeatureFullBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, null, DialogPromoteFeatureFullBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDEDAD: {
          if ("layout/dialog_rewarded_ad_0".equals(tag)) {
            DialogRewardedAdBinding binding = new DialogRewardedAdBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, null, DialogRewardedAdBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_rewarded_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPP: {
          if ("layout/dialog_update_app_0".equals(tag)) {
            DialogUpdateAppBinding binding = new DialogUpdateAppBinding(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, null, DialogUpdateAppBinding.sViewIds));
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when layoutId is not in layoutIds, because each of the 21 local
    // constants has a case that either returns or throws.
    return null;
  }

  /**
   * Handles layouts whose root is split into several views. For a layout of this module whose
   * first view has no tag, it throws RuntimeException. In every other case, including an empty
   * array, it returns null, because no layout here has a multi-root case.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
    // An empty array returns early so that views[0] below cannot go out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
