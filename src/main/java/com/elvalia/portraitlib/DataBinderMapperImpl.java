/*
 * Maps eight portrait layout resource ids to their data-binding objects and names four other
 * modules' mappers as dependencies. layoutIds turns a resource id into a case number from 1 to 8.
 * getDataBinder requires a tagged root view, matches the tag against the layout's expected string
 * and then builds the binding. Cases 2 to 4 pass only the mapper and the view to the constructor.
 * The other cases call ViewDataBinding.mapBindings themselves, pass the mapped views by array
 * index, clear their tags, attach the binding to the root and call invalidateAll.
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

import app.databinding.ColorRecyclerBindingImpl;
import app.databinding.CompactImageBindingImpl;
import app.databinding.FrameBindingImpl;
import app.databinding.ImageItemBinding;
import app.databinding.PortraitMainBinding;
import app.databinding.PortraitRecyclerBindingImpl;
import app.databinding.PortraitColorItemBinding;
import app.databinding.PortraitTabsItemBinding;


import com.google.android.material.tabs.TabLayout;
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView;
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves portrait layout resource ids to generated bindings; unknown ids yield null so
 * dependency mappers can handle them.
 * The crop-rect library's mapper waits in src/pending/java (DataBinderMapperImpl.2.java).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 8 matches the eight entries below, and an unlisted resource id reads back as 0 from
   * get.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(LayoutRes.fragment_portrait, 1);
    layoutIds.put(LayoutRes.fragment_portrait_edit, 2);
    layoutIds.put(LayoutRes.item_portrait_color_picker, 3);
    layoutIds.put(LayoutRes.item_portrait_image, 4);
    layoutIds.put(LayoutRes.item_portrait_none, 5);
    layoutIds.put(LayoutRes.layout_portrait_color_selection, 6);
    layoutIds.put(LayoutRes.layout_portrait_selection, 7);
    layoutIds.put(LayoutRes.view_portrait_controller, 8);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    // For example, an id owned by another module gives 0, skips the whole block and returns null
    // at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs for every owned id, so a known layout with an untagged root fails before
      // any tag comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact string passes; any other tag for fragment_portrait throws the
          // IllegalArgumentException below.
          if("layout/fragment_portrait_0".equals(tag)) {
            // One view is mapped with no includes and no id table, and the single entry, index 0,
            // becomes the binding's frameLayout.
            FrameBindingImpl binding = new FrameBindingImpl(mapper, view,
                (FrameLayout) ViewDataBinding.mapBindings(mapper, view, 1, null, null)[0]);
            // -1L sets every bit of the flag word, so invalidateAll runs with all flags raised.
            binding.dirtyFlags = -1L;
            // The tag is cleared only after mapBindings has used it to find this view.
            binding.frameLayout.setTag(null);
            // This has the same effect as setRootTag in cases 6 to 8: the binding is stored on the
            // root under the library's dataBinding id.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_portrait is invalid. Received: "));
        }
        case  2: {
          if("layout/fragment_portrait_edit_0".equals(tag)) {
            // Cases 2 to 4 pass only the mapper and the view; this method maps no views for them.
            return new PortraitMainBinding(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_portrait_edit is invalid. Received: "));
        }
        case  3: {
          if("layout/item_portrait_color_picker_0".equals(tag)) {
            return new PortraitColorItemBinding(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for item_portrait_color_picker is invalid. Received: "));
        }
        case  4: {
          if("layout/item_portrait_image_0".equals(tag)) {
            return new ImageItemBinding(mapper, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for item_portrait_image is invalid. Received: "));
        }
        case  5: {
          if("layout/item_portrait_none_0".equals(tag)) {
            Object[] boundViews;
            // Four views are mapped. Index 0 is the CardView and index 3 the image view. The two
            // FrameLayouts are passed as index 2 and then index 1, so argument order differs from
            // index order and must stay in step with the constructor's parameters.
            CompactImageBindingImpl binding = new CompactImageBindingImpl(mapper, view,
                (CardView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 4, null, CompactImageBindingImpl.sViewsWithIds))[0],
                (FrameLayout) boundViews[2], (FrameLayout) boundViews[1], (AppCompatImageView) boundViews[3]);
            binding.dirtyFlags = -1L;
            binding.cardView.setTag(null);
            binding.itemContainer.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for item_portrait_none is invalid. Received: "));
        }
        case  6: {
          if("layout/layout_portrait_color_selection_0".equals(tag)) {
            Object[] boundViews;
            ColorRecyclerBindingImpl binding = new ColorRecyclerBindingImpl(mapper, view,
                (RecyclerView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 2, null, ColorRecyclerBindingImpl.sViewsWithIds))[1]);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for layout_portrait_color_selection is invalid. Received: "));
        }
        case  7: {
          if("layout/layout_portrait_selection_0".equals(tag)) {
            Object[] boundViews;
            PortraitRecyclerBindingImpl binding = new PortraitRecyclerBindingImpl(mapper, view,
                (RecyclerView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 2, null, PortraitRecyclerBindingImpl.sViewsWithIds))[1]);
            // Same shape as case 6, but here the index 0 view is cast to LinearLayout; a view of
            // another type there throws ClassCastException.
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for layout_portrait_selection is invalid. Received: "));
        }
        case  8: {
          if("layout/view_portrait_controller_0".equals(tag)) {
            Object[] boundViews;
            // Four views are mapped: 3 is the ColorSelectionView, 2 the
            // ImagePortraitSelectionView, 1 the TabLayout and 0 the RelativeLayout root, which
            // only has its tag cleared.
            PortraitTabsItemBinding binding = new PortraitTabsItemBinding(mapper, view,
                (ColorSelectionView) (boundViews = ViewDataBinding.mapBindings(mapper, view, 4, null, PortraitTabsItemBinding.sViewsWithIds))[3],
                (ImagePortraitSelectionView) boundViews[2], (TabLayout) boundViews[1]);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) boundViews[0]).setTag(null);
            binding.tabLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for view_portrait_controller is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // An empty array gives null. A non-empty array also returns null, after failing only when a
    // known id's first view has no tag.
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
    // Capacity 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    return result;
  }
}
