/*
 * Maps this module's two layout resource ids to the binding classes built for them, and lists the
 * other modules' mappers it relies on. A static table turns a resource id into a local code, 1 or
 * 2. getDataBinder switches on that code, checks the root view's layout tag and returns the
 * matching binding. An id absent from the table yields null. collectDependencies returns a new
 * list of twelve mapper instances.
 */
package com.elvalia.collagelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.CollageLayoutIds;

import collage.ui.ActivityCollageBinding;
import collage.ui.CollageEditBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCOLLAGE = 1;

  private static final int LAYOUT_FRAGMENTCOLLAGE = 2;

  /**
   * Maps a resource id to a local code. SparseIntArray.get returns 0 for a missing key, so the
   * codes start at 1 and each lookup is tested for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(CollageLayoutIds.activity_collage, LAYOUT_ACTIVITYCOLLAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CollageLayoutIds.fragment_collage, LAYOUT_FRAGMENTCOLLAGE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root inflated from one of these layouts carries a layout tag. Without a tag the view
      // cannot be checked, so this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLAGE: {
          // Only this exact string is accepted. Any other tag, for example the fragment_collage
          // tag passed with the activity_collage id, reaches the throw below.
          if ("layout/activity_collage_0".equals(tag)) {
            return new ActivityCollageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLAGE: {
          if ("layout/fragment_collage_0".equals(tag)) {
            return new CollageEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collage is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before views[0] is read, so an empty array gives null rather than an index error.
    // Every path that does not throw returns null.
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
    // The capacity of 12 equals the number of mappers added. Each call creates fresh instances in
    // this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }
}
