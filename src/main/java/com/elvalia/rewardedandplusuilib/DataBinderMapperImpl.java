/*
 * Turns the two layout ids of the rewarded-and-plus views into data-binding objects. A static
 * table gives each known id a positive case number. getDataBinder then checks the root tag against
 * the expected "layout/<name>_0" string and either builds the binding or throws on a null or
 * different tag. Unknown ids return null.
 */
package com.elvalia.rewardedandplusuilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2;

import java.util.ArrayList;
import java.util.List;

import rewardedbindings.ViewRewardedAndPlusBinding;
import rewardedbindings.ViewRewardedAndPlusBottom2Binding;
import rewardedresources.RewardedLayoutResources;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_VIEWREWARDEDANDPLUS = 1;

  private static final int LAYOUT_VIEWREWARDEDANDPLUSBOTTOM2 = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, so every LAYOUT_ case number must stay above 0
   * to be told apart from a miss.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(RewardedLayoutResources.view_rewarded_and_plus, LAYOUT_VIEWREWARDEDANDPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(RewardedLayoutResources.view_rewarded_and_plus_bottom_2, LAYOUT_VIEWREWARDEDANDPLUSBOTTOM2);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, view_rewarded_and_plus reads as 1 and reaches its case, while an id from
    // another module reads as 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWREWARDEDANDPLUS: {
          if ("layout/view_rewarded_and_plus_0".equals(tag)) {
            // The binding is set up here: map its views, mark it dirty and attach it to the root.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 2, null, ViewRewardedAndPlusBinding.viewsWithIds);
            ViewRewardedAndPlusBinding binding = new ViewRewardedAndPlusBinding(mapper, view, (RewardedAndPlusBottomView2) bindings[1]);
            // Setting all bits marks every binding expression as changed, so the invalidateAll
            // below rebinds everything.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Stores the binding on the root view under the data-binding id so it can be found
            // from that view later.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_rewarded_and_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREWARDEDANDPLUSBOTTOM2: {
          if ("layout/view_rewarded_and_plus_bottom_2_0".equals(tag)) {
            // Here the binding is built from the mapper and view alone; no slot array is mapped
            // and no tag is cleared in this method.
            return new ViewRewardedAndPlusBottom2Binding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for view_rewarded_and_plus_bottom_2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // An empty array returns null before any lookup; for a known layout this overload only rejects
    // a null first tag and then still returns null.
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
    // Builds a new list on each call; the segmentation module's mapper includes this mapper in its
    // own dependency list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }
}
