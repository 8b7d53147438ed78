/*
 * Turns an inflated view and a layout resource id into the generated binding for one of this
 * library's eight layouts. A static SparseIntArray maps each layout resource id to a case number
 * from 1 to 8. The single-view getDataBinder switches on that number, checks the root tag against
 * the expected "layout/<name>_0" string, and builds the binding. Layout ids missing from the table
 * give null, and collectDependencies returns new mappers for three other modules.
 */
package com.elvalia.homepagelib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.homepage.HeaderBinding;
import app.homepage.HomeLayoutBinding2;
import app.homepage.ModuleItemBinding;
import app.homepage.StoriesPagerBindingImpl;
import app.homepage.StoryItemBinding2;
import app.homepage.StoryItemBindingImpl;
import app.homepage.StoryTitleBinding;
import app.homepage.ViewItemStoryIndicatorBinding;

import com.elvalia.homepagelib.utils.SelectiveViewPager;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Keyed by layout resource id; each value is a case label of the switch in getDataBinder. The
   * capacity of 8 equals the number of entries put in the static block.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(
      8);

  static {
    // Each value here must match a case label below. A layout id left out reads back as 0 from
    // SparseIntArray.get and ends in null.
    layoutIds.put( LayoutResources.fragment_story_item, 1 );
    layoutIds.put( LayoutResources.fragment_story_pager, 2 );
    layoutIds.put( LayoutResources.include_five_buttons, 3 );
    layoutIds.put( LayoutResources.include_four_buttons, 4 );
    layoutIds.put( LayoutResources.include_two_buttons, 5 );
    layoutIds.put( LayoutResources.item_story_feed, 6 );
    layoutIds.put( LayoutResources.view_home_page, 7 );
    layoutIds.put( LayoutResources.view_item_story_indicator, 8 );
  }

  @Override
  public final List<androidx.databinding.DataBinderMapper> 
      collectDependencies() {
    // A new list of three new mapper instances is built on every call; the capacity of 3 equals
    // the number of adds.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result 
      = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final androidx.databinding.ViewDataBinding 
      getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // Example: LayoutResources.view_home_page maps to 7, so the tag must be
    // "layout/view_home_page_0" and a HomeLayoutBinding2 is returned. An unknown id maps to 0 and
    // goes straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws, rather than returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag is accepted; any other value, including a non-String tag, ends in
          // the IllegalArgumentException below.
          if ("layout/fragment_story_item_0".equals(tag)) {
            return new StoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_story_item is invalid. Received: "));
        }
        case  2: {
          if ("layout/fragment_story_pager_0".equals(tag)) {
            // Two views are mapped. Slot 0 must be a LinearLayout and slot 1 the
            // SelectiveViewPager, or the casts throw ClassCastException.
            Object[] boundViews = androidx.databinding.ViewDataBinding.mapBindings(component, view, 2, null, StoriesPagerBindingImpl.sparseIds);
            StoriesPagerBindingImpl pagerBinding = new StoriesPagerBindingImpl(component, view,
                (SelectiveViewPager) boundViews[1]);
            // -1L sets every bit of dirtyFlags. After that the LinearLayout's tag is cleared, the
            // root tag is set and invalidateAll runs, all before the binding is returned.
            pagerBinding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            pagerBinding.setRootTag(view);
            pagerBinding.invalidateAll();
            return pagerBinding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_story_pager is invalid. Received: "));
        }
        case  3: {
          if ("layout/include_five_buttons_0".equals(tag)) {
            return new StoryItemBinding2(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for include_five_buttons is invalid. Received: "));
        }
        case  4: {
          if ("layout/include_four_buttons_0".equals(tag)) {
            return new ModuleItemBinding(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for include_four_buttons is invalid. Received: "));
        }
        case  5: {
          if ("layout/include_two_buttons_0".equals(tag)) {
            return new HeaderBinding(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for include_two_buttons is invalid. Received: "));
        }
        case  6: {
          if ("layout/item_story_feed_0".equals(tag)) {
            return new StoryTitleBinding(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_story_feed is invalid. Received: "));
        }
        case  7: {
          if ("layout/view_home_page_0".equals(tag)) {
            return new HomeLayoutBinding2(component, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_home_page is invalid. Received: "));
        }
        case  8: {
          if ("layout/view_item_story_indicator_0".equals(tag)) {
            // Same setup as case 2, but slot 1 of the mapped views must hold a ProgressBar.
            Object[] boundViews = androidx.databinding.ViewDataBinding.mapBindings(component, view, 2, null, ViewItemStoryIndicatorBinding.progressBarIds);
            ViewItemStoryIndicatorBinding indicatorBinding = new ViewItemStoryIndicatorBinding(component, view,
                (ProgressBar) boundViews[1]);
            indicatorBinding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            indicatorBinding.setRootTag(view);
            indicatorBinding.invalidateAll();
            return indicatorBinding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_item_story_indicator is invalid. Received: "));
        }
      }
    }
    // Reached when layoutIds has no entry for the layout id.
    return null;
  }

  /**
   * Returns null for an empty array. Otherwise it only checks that the first view of a known
   * layout has a tag, and every path ends in null.
   */
  @Override
  public final androidx.databinding.ViewDataBinding 
      getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
