/*
 * Builds the data-binding object for three pop-art layouts from a layout resource id and its
 * inflated root view. The layoutIds table turns a resource id into a local case number.
 * getDataBinder then matches the root view's tag against the layout's expected string before it
 * constructs the binding. Ids not in the table fall through to null. collectDependencies supplies
 * the mappers of other modules.
 */
package com.elvalia.popartlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.runtime.j_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.popart.binding.ItemBindingImpl;
import app.popart.binding.MaskBindingImpl;
import app.popart.binding.PopArtBindingImpl;

import com.elvalia.popartlib.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers used by the switch. SparseIntArray.get
   * returns 0 for a missing key, so 0 means this mapper does not own the id.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_pop_art, 1);
    layoutIds.put(R.layout.item_filter, 2);
    layoutIds.put(R.layout.layout_filter_selection, 3);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any owned layout whose root view has no tag fails here, before the case-specific check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact string passes; any other tag for this id throws below.
          if("layout/fragment_pop_art_0".equals(tag)) {
            return new PopArtBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_pop_art is invalid. Received: "));
        }
        case  2: {
          if("layout/item_filter_0".equals(tag)) {
            return new ItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for item_filter is invalid. Received: "));
        }
        case  3: {
          if("layout/layout_filter_selection_0".equals(tag)) {
            // index 0 is the root layout, index 1 the filter list
            Object[] boundViews;
            // Two views are mapped: the RecyclerView is passed to the constructor, and the root
            // only has its tag cleared afterwards.
            MaskBindingImpl binding = new MaskBindingImpl(mapper, view,
                (RecyclerView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 2, null, MaskBindingImpl.sViewsWithIds))[1]);
            // -1L sets all 64 bits of the flag word before invalidateAll runs.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // Stores the binding on the root view under the library's binding tag id.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for layout_filter_selection is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // An empty array gives null. Otherwise this overload only checks the first view's tag, and it
    // returns null for every id, known or not.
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

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    return result;
  }
}
