/*
 * Turns inflated layout views into their binding objects for the sketch editor screens. A static
 * table translates each of eight layout resource ids into a case number. getDataBinder switches on
 * that number, checks the root view's tag string, gathers the child views with mapBindings and
 * builds the matching binding class. It then marks the binding fully dirty and stores it on the
 * root view before requesting a full rebind. Unknown layout ids yield null, and
 * collectDependencies lists further mappers from other modules.
 */
package com.elvalia.imagesketchlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagesketchlib.colorview.SketchColorView;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout;
import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView;
import com.elvalia.imagesketchlib.slider.StartPointSlider;

import app.sketch2.SketchBinding;
import app.sketch2.SketchColorBinding;
import app.sketch2.SketchDownloadBinding;
import app.sketch2.SketchEditBinding;
import app.sketch2.SketchModeBinding;
import app.sketch2.SketchRecyclerBindingImpl;
import app.sketch2.SketchStrokeBindingImpl;
import app.sketch2.StartPointBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  private static final int LAYOUT_FRAGMENTSKETCHEDIT = 1;

  private static final int LAYOUT_ITEMSKETCHBACKGROUND = 2;

  private static final int LAYOUT_ITEMSKETCHCOLOR = 3;

  private static final int LAYOUT_ITEMSKETCHMODE = 4;

  private static final int LAYOUT_LAYOUTSKETCHEDIT = 5;

  private static final int LAYOUT_LAYOUTSKETCHMODE = 6;

  private static final int LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER = 7;

  private static final int LAYOUT_VIEWSKETCHMODE = 8;

  /**
   * Filled once in the static block with case numbers 1 to 8. SparseIntArray.get returns 0 for an
   * id it lacks, so 0 can only mean an unregistered layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sketch_edit, LAYOUT_FRAGMENTSKETCHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sketch_background, LAYOUT_ITEMSKETCHBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sketch_color, LAYOUT_ITEMSKETCHCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sketch_mode, LAYOUT_ITEMSKETCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sketch_edit, LAYOUT_LAYOUTSKETCHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sketch_mode, LAYOUT_LAYOUTSKETCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sketch_progress_controller, LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sketch_mode, LAYOUT_VIEWSKETCHMODE);
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // For example, R.layout.item_sketch_mode looks up 4 and enters that case, while a layout id
    // missing from the table looks up 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every registered layout must arrive with its root view tagged; a missing tag throws rather
      // than returning null, because the id names a layout this mapper owns.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSKETCHEDIT: {
          // The tag must equal the layout name with the _0 suffix; any other value, even for a
          // matching id, throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/fragment_sketch_edit_0".equals(tag)) {
            return new SketchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sketch_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKETCHBACKGROUND: {
          if ("layout/item_sketch_background_0".equals(tag)) {
            // mapBindings fills 7 fixed slots, also locating the views listed in sViewsWithIds.
            // Each slot index below must match the position the layout assigns, or a cast fails or
            // the wrong view lands in a field.
            Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(component, view, 7, null,
                SketchDownloadBinding.sViewsWithIds);
            SketchDownloadBinding binding = new SketchDownloadBinding(component, view,
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[6], (FrameLayout) bindings[3],
                (FrameLayout) bindings[0], (ProgressBar) bindings[5], (TextView) bindings[4], (View) bindings[1]);
            // -1 marks every binding as dirty
            binding.setDirtyFlags(-1L);
            // The tags used for the lookup are cleared so these views keep no stale tag after
            // binding.
            binding.iconStart.setTag(null);
            binding.panelStart.setTag(null);
            binding.panelEnd.setTag(null);
            binding.progress.setTag(null);
            binding.label.setTag(null);
            binding.divider.setTag(null);
            // Storing the binding under the dataBinding tag id lets later lookups on this root
            // view find this binding instead of building a new one.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            // invalidateAll requests a rebind so every binding expression is evaluated on the next
            // pass.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_sketch_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKETCHCOLOR: {
          if ("layout/item_sketch_color_0".equals(tag)) {
            // With no id map, only tagged views fill the 4 slots.
            Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(component, view, 4, null, null);
            SketchColorBinding binding = new SketchColorBinding(component, view,
                (AppCompatImageView) bindings[3], (FrameLayout) bindings[0], (SketchColorView) bindings[1],
                (View) bindings[2]);
            binding.setDirtyFlags(-1L);
            binding.icon.setTag(null);
            binding.frame.setTag(null);
            binding.colorView.setTag(null);
            binding.divider.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_sketch_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKETCHMODE: {
          if ("layout/item_sketch_mode_0".equals(tag)) {
            // Only one slot is mapped here, and slot 0 is handed straight to the constructor as
            // the mode view.
            SketchModeBinding binding = new SketchModeBinding(component, view,
                (SketchModeView) androidx.databinding.ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
            binding.setDirtyFlags(-1L);
            binding.modeView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_sketch_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSKETCHEDIT: {
          if ("layout/layout_sketch_edit_0".equals(tag)) {
            // Eight slots; the constructor takes them in a different order from their indices, so
            // slot 0, a LinearLayout, becomes its fifth view argument.
            Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(component, view, 8, null,
                SketchEditBinding.sViewsWithIds);
            SketchEditBinding binding = new SketchEditBinding(component, view,
                (FrameLayout) bindings[3], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2], (LinearLayout) bindings[0], (FrameLayout) bindings[4],
                (ProgressControllerLayout) bindings[7], (RecyclerView) bindings[6]);
            binding.setDirtyFlags(-1L);
            // Only these three views have their tags cleared; the other five are left as
            // mapBindings found them.
            binding.redoButton.setTag(null);
            binding.closeButton.setTag(null);
            binding.controlsPanel.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_sketch_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSKETCHMODE: {
          if ("layout/layout_sketch_mode_0".equals(tag)) {
            SketchRecyclerBindingImpl binding = new SketchRecyclerBindingImpl(component, view,
                (RecyclerView) androidx.databinding.ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
            // This binding exposes its dirty mask as a field, set directly to -1 here for the same
            // all-dirty start the other cases get.
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_sketch_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER: {
          if ("layout/layout_sketch_progress_controller_0".equals(tag)) {
            // Three slots, with idMap naming additional views to locate by id.
            Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(component, view, 3, null,
                StartPointBindingImpl.idMap);
            StartPointBindingImpl binding = new StartPointBindingImpl(component, view,
                (LinearLayout) bindings[0], (TabLayout) bindings[2], (StartPointSlider) bindings[1]);
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_sketch_progress_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSKETCHMODE: {
          if ("layout/view_sketch_mode_0".equals(tag)) {
            Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(component, view, 5, null,
                SketchStrokeBindingImpl.idMap);
            SketchStrokeBindingImpl binding = new SketchStrokeBindingImpl(component, view,
                (FrameLayout) bindings[2], (AppCompatImageView) bindings[4], (ShapeableImageView) bindings[1],
                (FrameLayout) bindings[0], (View) bindings[3]);
            binding.mDirtyFlags = -1L;
            binding.strokeImage.setTag(null);
            binding.strokeFrame.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_sketch_mode is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own the layout, leaving it to the mappers returned by
    // collectDependencies.
    return null;
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // The multi-root variant only validates the first view's tag for a registered id and then
    // returns null in every case.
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
  public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three mappers added: the base adapters' mapper and those of two library
    // modules.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.fentenix.magiclibdata.DataBinderMapperImpl());
    return result;
  }
}
