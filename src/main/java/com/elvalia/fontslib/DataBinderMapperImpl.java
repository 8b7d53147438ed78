/*
 * Supplies the data-binding lookup for this module and hands everything else to the androidx base
 * adapters mapper. Both binder lookups check the tag table, demand a view tag for a known layout,
 * and then return null rather than build a binding.
 */
package com.elvalia.fontslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids to tag keys. It starts empty, and SparseIntArray.get returns 0 for a missing
   * id, so the tag checks below run only for ids that have been added.
   */
  public static final SparseIntArray tagKeys = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list has capacity 1 to match this single dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int tagKey = tagKeys.get(layoutId);
    // A positive key marks a known layout, and an untagged view then fails here instead of falling
    // through.
    if(tagKey > 0) {
      final Object tagValue = view.getTag();
      if(tagValue == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both unknown layouts and tagged known layouts reach this line, so no binding is created
    // here.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int tagKey = tagKeys.get(layoutId);
    if(tagKey > 0) {
      final Object tagValue = views[0].getTag();
      if(tagValue == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
