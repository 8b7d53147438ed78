/*
 * Turns a layout resource id and its inflated root view into the matching generated binding object
 * for four layouts. The static table converts each known LayoutIds value to a local constant from
 * 1 to 4. getDataBinder switches on that constant, checks that the view's tag equals the expected
 * "layout/<name>_0" string, and only then constructs the binding. Ids that are not in the table
 * produce null. collectDependencies lists the mappers of the other modules this one depends on.
 */
package com.elvalia.fentenix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.fentenix.binding.MagicCardBinding;
import app.fentenix.binding.MagicFragmentBindingImpl;
import app.fentenix.binding.MagicProgressBinding;
import app.fentenix.binding.MagicUriCardBinding;
import resources.LayoutIds;

/**
 * Mapper class uses internal Android Data Binder class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so the ">
   * 0" checks below can tell known layouts from unknown ones.
   */
  private static final int LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG = 1;

  private static final int LAYOUT_FRAGMENTMAGICIMAGE = 2;

  private static final int LAYOUT_ITEMMAGIC = 3;

  private static final int LAYOUT_ITEMNONE = 4;

  /**
   * The table is filled once by the static block below, and its capacity of 4 matches the four
   * entries put into it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_image_download_dialog, LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_magic_image, LAYOUT_FRAGMENTMAGICIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_magic, LAYOUT_ITEMMAGIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_none, LAYOUT_ITEMNONE);
  }

  @Override
  public List collectDependencies() {
    // The capacity of 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.fentenix.magiclibdata.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, LayoutIds.item_magic gives 3 and leads to the LAYOUT_ITEMMAGIC case, while any
    // id that is not in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a view without a tag is an error and throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG: {
          // The tag must match this exact string. Any other tag throws IllegalArgumentException
          // with the received value, so a layout whose tag does not match its id is never bound to
          // the wrong class.
          if("layout/fragment_image_download_dialog_0".equals(tag)) {
            return new MagicProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_download_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAGICIMAGE: {
          if("layout/fragment_magic_image_0".equals(tag)) {
            return new MagicFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magic_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAGIC: {
          if("layout/item_magic_0".equals(tag)) {
            return new MagicCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_magic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNONE: {
          if("layout/item_none_0".equals(tag)) {
            return new MagicUriCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_none is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, because every known case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-view form returns null for a null or empty array. For a known layout it checks
    // only the first view's tag, and every input that does not throw ends in null.
    if(views == null || views.length == 0) {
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
}
