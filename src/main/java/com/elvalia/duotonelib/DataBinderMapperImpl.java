/*
 * Turns the duotone module's layout ids into bindings. The static table gives each id a local
 * number, the tag on the inflated root must match that layout's expected form, and the binding is
 * then built straight from the view. Unknown ids and View arrays answer null; a known id with a
 * missing or unexpected tag throws.
 */
package com.elvalia.duotonelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.duotone.binding.DuoToneActivityBinding;
import app.duotone.binding.MaskBinding;
import app.duotone.binding.PreviewItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the duotone module's bound layouts to their bindings: the screen (fragment_duo_tone), the
 * item list (layout_item_selection) and one item cell (item_filter_duo).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starting at 1 keeps these apart from the 0 that SparseIntArray.get answers for an id not in
   * the table.
   */
  private static final int LAYOUT_FRAGMENTDUOTONE = 1;
  private static final int LAYOUT_LAYOUTITEMSELECTION = 2;
  private static final int LAYOUT_ITEMFILTERDUO = 3;

  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_duo_tone, LAYOUT_FRAGMENTDUOTONE);
    layoutIds.put(R.layout.layout_item_selection, LAYOUT_LAYOUTITEMSELECTION);
    layoutIds.put(R.layout.item_filter_duo, LAYOUT_ITEMFILTERDUO);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The core mapper is listed alongside the base adapters one, although its own lookups answer
    // null for every layout.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A zero here means the id belongs to another module, so the method skips to returning null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTDUOTONE: {
          if ("layout/fragment_duo_tone_0".equals(tag)) {
            return new DuoToneActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_duo_tone is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTITEMSELECTION: {
          if ("layout/layout_item_selection_0".equals(tag)) {
            // Only the list binding receives a child view, looked up by R.id.maskRecyclerView; the
            // other two bindings take just the root.
            return new MaskBinding(bindingComponent, view, (RecyclerView) view.findViewById(R.id.maskRecyclerView));
          }
          throw new IllegalArgumentException("The tag for layout_item_selection is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMFILTERDUO: {
          if ("layout/item_filter_duo_0".equals(tag)) {
            return new PreviewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_duo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Answers null for every array, including a null or empty one.
    return null;
  }
}
