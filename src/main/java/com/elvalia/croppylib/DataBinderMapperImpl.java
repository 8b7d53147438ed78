/*
 * Maps this module's crop-screen and input-field layouts to their generated bindings. A static
 * table gives each layout the local code 1 or 2. getDataBinder checks the root's tag, then
 * ViewDataBinding.mapBindings gathers the layout's views into an array. The slots are cast to
 * widget types and passed to the binding's constructor. After that, the code sets the dirty mask,
 * clears view tags, stores the binding on the root and calls invalidateAll, in that order.
 * collectDependencies lists the three mappers this module relies on.
 */
package com.elvalia.croppylib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.cropview.CropView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.util.ArrayList;
import java.util.List;

import binding.crop.CropSizeBinding;
import binding.crop.TextInputBindingImpl;

import app.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTIMAGECROP = 1;

  private static final int LAYOUT_VIEWINPUT = 2;

  /**
   * A key that is not in the table reads as 0 through SparseIntArray.get, so the local codes begin
   * at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_crop, LAYOUT_FRAGMENTIMAGECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_input, LAYOUT_VIEWINPUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view from either layout carries its layout tag. A null tag is an error, not a
      // reason to return null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMAGECROP: {
          if ("layout/fragment_image_crop_0".equals(tag)) {
            // Map the layout's views, build the binding, clear the tags of bound views and attach the root
            Object viewsWithIdsRef = CropSizeBinding.sViewsWithIds;
            // The array holds 17 slots, indices 0..16, and every index read below must be lower
            // than 17. Slot 0 is the root CoordinatorLayout. Slots 1 to 16 are the child views
            // that CropSizeBinding.sViewsWithIds and the layout tags identify.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 17, null, CropSizeBinding.sViewsWithIds);
            // Each cast assumes the view in that slot has exactly that type. If the layout moves a
            // view or changes its type, the cast here throws ClassCastException.
            AppBarLayout appBarLayout = (AppBarLayout) bindings[8];
            FrameLayout firstFrameLayout = (FrameLayout) bindings[4];
            ProgressBar firstProgressBar = (ProgressBar) bindings[5];
            PhShimmerBannerAdView bannerAdView = (PhShimmerBannerAdView) bindings[16];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[2];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[1];
            CropView cropView = (CropView) bindings[14];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[3];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[9];
            AppCompatImageView thirdImageView = (AppCompatImageView) bindings[12];
            AppCompatImageView fourthImageView = (AppCompatImageView) bindings[11];
            AppCompatImageView fifthImageView = (AppCompatImageView) bindings[13];
            LinearLayout linearLayout = (LinearLayout) bindings[10];
            ProgressBar secondProgressBar = (ProgressBar) bindings[7];
            AspectRatioRecyclerView aspectRatioRecyclerView = (AspectRatioRecyclerView) bindings[15];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[6];
            // The constructor takes fourteen of the mapped views in its own parameter order, not
            // slot order. For example, firstTextView from slot 2 comes before secondTextView from
            // slot 1.
            CropSizeBinding binding = new CropSizeBinding(bindingComponent, view, firstFrameLayout, firstProgressBar,
                firstTextView, secondTextView, cropView, firstImageView, secondImageView, thirdImageView,
                fourthImageView, fifthImageView, linearLayout, secondProgressBar, aspectRatioRecyclerView,
                secondFrameLayout);
            // -1L sets all 64 bits of the dirty mask, so on the first rebind every binding
            // expression counts as changed.
            binding.mDirtyFlags = -1L;
            // Clears the tags that mapBindings used to find these views. These calls go through
            // the binding's fields, so they can only run after the constructor has assigned them.
            binding.container.setTag(null);
            binding.progressBar.setTag(null);
            binding.titleView.setTag(null);
            binding.subtitleView.setTag(null);
            binding.rotateButton.setTag(null);
            ((CoordinatorLayout) bindings[0]).setTag(null);
            binding.loadingBar.setTag(null);
            binding.bottomContainer.setTag(null);
            // Stores this binding on the root view. invalidateAll then schedules the first bind
            // with every flag still set.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when a view passed with the fragment_image_crop id carries a different tag
          // string.
          throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINPUT: {
          if ("layout/view_input_0".equals(tag)) {
            // Map the layout's views, build the binding, clear the root's tag and attach it
            Object viewsWithIdsRef = TextInputBindingImpl.viewIds;
            // Five slots, 0 to 4. Slot 0 is the root LinearLayout, and slots 1 to 4 are read
            // below.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, TextInputBindingImpl.viewIds);
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[2];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[4];
            AppCompatEditText editText = (AppCompatEditText) bindings[3];
            AppCompatTextView textView = (AppCompatTextView) bindings[1];
            TextInputBindingImpl binding = new TextInputBindingImpl(bindingComponent, view, firstImageView,
                secondImageView, editText);
            // Uses the same all-bits-set mask as the crop binding, held here in the dirtyFlags
            // field.
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_input is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the read of views[0]. Whether or not the id is known, every path that does not throw
    // returns null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the three mappers added, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    return result;
  }
}
