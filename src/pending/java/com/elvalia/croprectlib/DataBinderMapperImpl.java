/*
 * Maps this module's single crop-rectangle layout to its generated binding and lists the three
 * mappers it relies on. The static table gives that layout code 1. Any other id yields 0 and a
 * null result. For a matching root tag, ViewDataBinding.mapBindings gathers fifteen views into an
 * array. The code casts them, builds the binding, sets its dirty mask, clears the views' tags,
 * then stores the binding on the root and schedules a full bind.
 */
package com.elvalia.croprectlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croprectlib.cropview.CropView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.keys.CropRectLayoutIds;

import app.crop.databinding.CropBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCROPRECT = 1;

  /**
   * Holds one entry. An unknown key reads as 0 through SparseIntArray.get, which the test below
   * treats as no match.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(CropRectLayoutIds.fragment_crop_rect, LAYOUT_FRAGMENTCROPRECT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry its layout tag. Otherwise this throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCROPRECT: {
          if ("layout/fragment_crop_rect_0".equals(tag)) {
            // Map the layout's views, build the binding, clear the tags of bound views and attach the root
            Object viewsWithIdsRef = CropBinding.viewsWithIds;
            // Fifteen slots, 0 to 14. Slot 0 is the root CoordinatorLayout, and the reads below
            // cover slots 1 to 14, filled by mapBindings from the layout's tags and the
            // CropBinding.viewsWithIds table.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 15, null, CropBinding.viewsWithIds);
            // Each cast assumes the view type in that slot. If the layout moves a view or changes
            // its type, the cast throws ClassCastException here.
            AppBarLayout appBarLayout = (AppBarLayout) bindings[8];
            FrameLayout firstFrameLayout = (FrameLayout) bindings[4];
            ProgressBar firstProgressBar = (ProgressBar) bindings[5];
            PhShimmerBannerAdView bannerAdView = (PhShimmerBannerAdView) bindings[12];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[2];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[1];
            CardView cardView = (CardView) bindings[11];
            CropView cropView = (CropView) bindings[13];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[3];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[9];
            LinearLayout linearLayout = (LinearLayout) bindings[10];
            ProgressBar secondProgressBar = (ProgressBar) bindings[7];
            AspectRatioRecyclerView aspectRatioRecyclerView = (AspectRatioRecyclerView) bindings[14];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[6];
            // Ten views go to the constructor in its parameter order, not slot order. For example,
            // firstTextView from slot 2 comes before secondTextView from slot 1.
            CropBinding binding = new CropBinding(bindingComponent, view, firstFrameLayout, firstProgressBar,
                firstTextView, secondTextView, cropView, firstImageView, secondImageView, secondProgressBar,
                aspectRatioRecyclerView, secondFrameLayout);
            // -1L sets all 64 dirty bits, so the first rebind treats every expression as changed.
            binding.mDirtyFlags = -1L;
            // These tag clears go through fields the constructor has just assigned, so they must
            // follow it.
            binding.firstFrameLayout.setTag(null);
            binding.firstProgressBar.setTag(null);
            binding.firstTextView.setTag(null);
            binding.secondTextView.setTag(null);
            binding.firstImageView.setTag(null);
            ((CoordinatorLayout) bindings[0]).setTag(null);
            binding.secondProgressBar.setTag(null);
            binding.secondFrameLayout.setTag(null);
            // Stores the binding on the root view. invalidateAll then schedules the first bind.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when a view passed with this layout's id has a different tag string.
          throw new IllegalArgumentException("The tag for fragment_crop_rect is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards views[0]. For any non-empty array, the method either throws on a missing tag or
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
    // The capacity of 3 equals the mappers added, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    return result;
  }
}
