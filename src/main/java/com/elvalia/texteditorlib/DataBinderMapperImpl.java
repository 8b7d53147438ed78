package com.elvalia.texteditorlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.EditTextBinding;
import app.binding.FrameBinding;
import res.LayoutIds;

/**
 * The text editor module's layouts and their bindings. The cases of the layouts whose bindings are
 * not in the build yet wait, unchanged, in DataBinderMapperImpl.2.java.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource ID to a local case number; zero is "not owned here", which is what
   * SparseIntArray.get returns on a miss.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    layoutIds.put(LayoutIds.fragment_main_text_editor, 1);
    layoutIds.put(LayoutIds.view_add_text_controller, 9);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies(
  ) {
    // These mappers cover layouts from the listed libraries; a layout is resolved by whichever
    // mapper in the chain knows its ID.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_main_text_editor_0".equals(tag)) {
            // The root is the only bound view in this layout.
            FrameLayout container = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
            FrameBinding binding = new FrameBinding(bindingComponent, view, container);
            binding.mDirtyFlags = -1L;
            binding.rootFrame.setTag(null);
            binding.setRootTag(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_main_text_editor is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/view_add_text_controller_0".equals(tag)) {
            // Slots follow EditTextBinding.sViewsWithIds: the action bar 2, cancel 3, apply 4; the
            // input is the tagged view 1 and the root is 0.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, EditTextBinding.sViewsWithIds);
            AppCompatImageView cancelButton = (AppCompatImageView) boundViews[3];
            AppCompatImageView applyButton = (AppCompatImageView) boundViews[4];
            AppCompatEditText editText = (AppCompatEditText) boundViews[1];
            RelativeLayout actionBarLayout = (RelativeLayout) boundViews[2];
            EditTextBinding binding = new EditTextBinding(bindingComponent, view, cancelButton, applyButton, editText, actionBarLayout);
            binding.mDirtyFlags = -1L;
            binding.textInput.setTag(null);
            ((RelativeLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_add_text_controller is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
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
