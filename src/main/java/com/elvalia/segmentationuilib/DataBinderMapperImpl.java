package com.elvalia.segmentationuilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.segmentation.binding.SegmentationSeekBarsBindingImpl;
import app.segmentation.binding.SegmentationSliderPairBindingImpl;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  private static final int LAYOUT_LAYOUTADJUSTMENTBACKGROUND = 9;

  private static final int LAYOUT_LAYOUTADJUSTMENTSPIRAL = 10;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_background, LAYOUT_LAYOUTADJUSTMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_spiral, LAYOUT_LAYOUTADJUSTMENTSPIRAL);
  }

  // Most bindings are set up here: map their views, mark them dirty and attach them to the root.
  // Views that are only cast are checked for their type and not used further.
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Zero from the lookup means the id is unknown here; ids map to the constants 1 to 14.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTADJUSTMENTBACKGROUND: {
          if ("layout/layout_adjustment_background_0".equals(tag)) {
            // Nine slots: index 0 is the root ConstraintLayout and 1 to 8 follow the order set by
            // viewsWithIds; every cast below relies on that order.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 9, null, SegmentationSeekBarsBindingImpl.sViewsWithIds);
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[2];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[3];
            Barrier barrier = (Barrier) bindings[8];
            AppCompatImageView imageView = (AppCompatImageView) bindings[4];
            AppCompatSeekBar thirdSeekBar = (AppCompatSeekBar) bindings[1];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[6];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[7];
            AppCompatTextView thirdTextView = (AppCompatTextView) bindings[5];
            // Only the seek bars and image view are passed in; the barrier and text views are cast
            // just to check their types.
            SegmentationSeekBarsBindingImpl binding = new SegmentationSeekBarsBindingImpl(mapper, view, firstSeekBar, secondSeekBar, imageView, thirdSeekBar);
            binding.mDirtyFlags = -1L;
            binding.firstSeekBar.setTag(null);
            binding.secondSeekBar.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.thirdSeekBar.setTag(null);
            // setRootTag is used here instead of the direct view tag, unlike the single-view
            // layouts above.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_adjustment_background is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTADJUSTMENTSPIRAL: {
          if ("layout/layout_adjustment_spiral_0".equals(tag)) {
            // Seven slots, with the root ConstraintLayout at index 0.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 7, null, SegmentationSliderPairBindingImpl.sViewsWithIds);
            Barrier barrier = (Barrier) bindings[6];
            AppCompatImageView imageView = (AppCompatImageView) bindings[3];
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[1];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[2];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[4];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[5];
            SegmentationSliderPairBindingImpl binding = new SegmentationSliderPairBindingImpl(mapper, view, imageView, firstSeekBar, secondSeekBar);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstSeekBar.setTag(null);
            binding.secondSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_adjustment_spiral is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag check runs; every known id still returns null, because no layout here is
      // bound from multiple roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    // The rewarded mapper is included so bindings for its layouts resolve through this module's
    // mapper.
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    return result;
  }
}
