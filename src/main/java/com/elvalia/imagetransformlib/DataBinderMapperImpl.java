/*
 * Resolves the transform module's data bindings. A layout id is mapped to a local code, the root
 * view's tag must name the expected variant, and a TransformControlBinding is made for
 * fragment_transform. Ids not mapped here give null, and the base adapters and android_core
 * mappers listed as dependencies cover those.
 */
package com.elvalia.imagetransformlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.runtime.j_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagetransformlib.R;

import app.ui.transform.TransformControlBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTTRANSFORM = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_transform, LAYOUT_FRAGMENTTRANSFORM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id missing from layoutIds reads as 0: fragment_transform gives 1 and goes on to the tag
    // check, anything else ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root is an error, not a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTRANSFORM: {
          // The layout's only accepted tag is layout/fragment_transform_0; any other value throws.
          if ("layout/fragment_transform_0".equals(tag)) {
            return new TransformControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_transform is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
