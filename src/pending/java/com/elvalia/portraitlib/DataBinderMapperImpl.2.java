/*
 * Turns layout resource ids into generated bindings for two portrait layouts and names the mappers
 * of other libraries for every other id. A static SparseIntArray maps each known resource id to a
 * case number; the single-view getDataBinder requires the root view's tag to equal the layout's
 * expected tag string, then either builds the matching binding or throws with the received tag in
 * the message. The view-array overload only checks the tag and returns null.
 */
package com.elvalia.portraitlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.runtime.j_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindingresources.BindingIds;

import app.databinding.ColorRecyclerBindingImpl;
import app.databinding.CompactImageBindingImpl;
import app.databinding.FrameBindingImpl;
import app.databinding.ImageItemBinding;
import app.databinding.PortraitColorItemBinding;
import app.databinding.PortraitMainBinding;
import app.databinding.PortraitRecyclerBindingImpl;
import app.databinding.PortraitTabsItemBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView;
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves portrait layout resource ids to generated bindings; unknown ids yield null so
 * dependency mappers can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers run from 1 to 8; get returns 0 for an id not put here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // Only case numbers 3 and 6 are registered; the capacity of 8 passed to SparseIntArray is just
    // its starting size.
    layoutIds.put(PortraitLayoutIds.item_portrait_color_picker, 3);
    layoutIds.put(PortraitLayoutIds.layout_portrait_color_selection, 6);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    // 0 means the layout is not ours; it skips the tag check and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A registered id always ends in a binding or an exception, because the switch covers both
    // registered case numbers; only an unregistered id reaches the final null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  3: {
          if("layout/item_portrait_color_picker_0".equals(tag)) {
            // This binding is built by its own constructor from the root view; nothing is mapped
            // here.
            return new PortraitColorItemBinding(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for item_portrait_color_picker is invalid. Received: "));
        }
        case  6: {
          if("layout/layout_portrait_color_selection_0".equals(tag)) {
            Object[] boundViews;
            // mapBindings collects 2 views with the help of viewsWithIds: index 0 is the root,
            // whose tag is cleared below, and index 1 is the RecyclerView handed to the
            // constructor.
            ColorRecyclerBindingImpl binding = new ColorRecyclerBindingImpl(mapper, view,
                (RecyclerView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 2, null, ColorRecyclerBindingImpl.viewsWithIds))[1]);
            // -1L turns on all 64 dirty bits, so the first rebind evaluates every expression of
            // the binding.
            binding.dirtyFlags = -1L;
            ((RelativeLayout) boundViews[0]).setTag(null);
            // Stores this binding on the root view in place of the cleared layout tag.
            binding.setRootTag(view);
            // invalidateAll requests that first rebind only after the binding has been attached to
            // its root.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for layout_portrait_color_selection is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // Without a view there is no tag to check, so it returns null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only validates the tag; no multi-root layout is declared, so this always ends in null.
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
    // Libraries whose layouts may also be inflated here; they are checked when layoutIds has no
    // entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    return result;
  }
}
