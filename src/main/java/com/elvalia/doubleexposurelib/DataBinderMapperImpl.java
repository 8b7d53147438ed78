/*
 * Maps the three layouts of this double exposure module to their data-binding objects, and lists
 * the library mappers through which this module's other layouts resolve. getDataBinder looks up
 * the layout id in layoutIds, checks the root view's plain tag, and maps the tagged child views.
 * It then builds the binding, stores it on the root and invalidates it. Ids that are not in the
 * table return null.
 */
package com.elvalia.doubleexposurelib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.doubleexposurelib.ui.selection.ImageFenlaZaView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import java.util.ArrayList;
import java.util.List;

import card.CardItemBinding;
import com.elvalia.doubleexposurelib.databinding.FragmentDoubleExposureBinding;
import card.LayoutMaskSelectionBinding;


public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for an id that is not in this
   * table.
   */
  private static final int LAYOUT_FRAGMENTDOUBLEEXPOSURE = 1;
  private static final int LAYOUT_ITEMMASKIMAGE = 2;
  private static final int LAYOUT_LAYOUTMASKSELECTION = 3;

  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_double_exposure, LAYOUT_FRAGMENTDOUBLEEXPOSURE);
    layoutIds.put(R.layout.item_mask_image, LAYOUT_ITEMMASKIMAGE);
    layoutIds.put(R.layout.layout_mask_selection, LAYOUT_LAYOUTMASKSELECTION);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers below, croprectlib's still waiting; layouts from those
    // libraries, including dialogslib, resolve through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    // Back once its mapper is built (the merged mapper adds it by name meanwhile):
    // result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.layout_mask_selection gives 3. A root tagged
   * "layout/layout_mask_selection_0" returns a LayoutMaskSelectionBinding built from the TabLayout
   * in slot 1 and the RecyclerView in slot 2. Any other non-null tag throws
   * IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View view, final int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDOUBLEEXPOSURE: {
          if ("layout/fragment_double_exposure_0".equals(tag)) {
            // Twelve slots are mapped, but only slots 3, 10, 9, 1, 2, 11, 4 and 7 reach the
            // constructor, in that parameter order rather than in index order.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 12, null, FragmentDoubleExposureBinding.viewsWithIds);
            FragmentDoubleExposureBinding binding = new FragmentDoubleExposureBinding(bindingComponent, view,
                (SyvaVexView) boundViews[3], (AppCompatImageView) boundViews[10],
                (AppCompatImageView) boundViews[9], (AppCompatImageView) boundViews[1],
                (AppCompatImageView) boundViews[2], (ImageFenlaZaView) boundViews[11],
                (OnboardingGestureView) boundViews[4], (RewardedAndPlusView) boundViews[7]);
            binding.dirtyFlags = -1L;
            // The two views the constructor keeps as firstBoundView and secondBoundView have their
            // plain tags cleared, and so does the root on the line below.
            binding.firstBoundView.setTag(null);
            binding.secondBoundView.setTag(null);
            ((RelativeLayout) boundViews[0]).setTag(null);
            // Set before binding.invalidateAll() so the root view maps back to this binding during the first
            // full pass.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_double_exposure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMASKIMAGE: {
          if ("layout/item_mask_image_0".equals(tag)) {
            // For this layout, the binding is built from the component and the root view only.
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mask_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMASKSELECTION: {
          if ("layout/layout_mask_selection_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, LayoutMaskSelectionBinding.viewsWithIds);
            LayoutMaskSelectionBinding binding = new LayoutMaskSelectionBinding(bindingComponent, view,
                (TabLayout) boundViews[1], (RecyclerView) boundViews[2]);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_mask_selection is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For a layout of this module whose first view has no tag, this throws RuntimeException. Every
   * other input, including an empty array, returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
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
