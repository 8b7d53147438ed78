/*
 * Maps the photo editor's five layouts to their binding classes. A layout resource ID is turned
 * into a local code through layoutIds, the root view's tag is checked against that layout's
 * expected tag string, and the matching binding is built. Four of the five cases collect child
 * views with ViewDataBinding.mapBindings, pass them to the binding, clear view tags, attach the
 * binding to the root and call invalidateAll to schedule a full rebind. collectDependencies lists
 * the mappers of the feature libraries whose layouts may also need binding.
 */
package com.elvalia.photoeditorlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.runtime.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photoeditorres.R;

import app.binding4.BindingIds;

import app.editor.EditActionsBinding;
import app.editor.EditorBindingImpl;
import app.editor.EffectActionsBinding;
import app.editor.SingleViewBinding;
import app.editor.TabBindingImpl;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.photoeditorlib.main.view.CropControllerView;
import com.elvalia.photoeditorlib.main.view.EffectControllerView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 since SparseIntArray.get returns 0 for a missing key, which getDataBinder
   * reads as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYPHOTOEDITOR = 1;

  private static final int LAYOUT_FRAGMENTPHOTOEDITOR = 2;

  private static final int LAYOUT_VIEWCROPCONTROLLER = 3;

  private static final int LAYOUT_VIEWEFFECTCONTROLLER = 4;

  private static final int LAYOUT_VIEWMAINBOTTOM = 5;

  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.activity_photo_editor, LAYOUT_ACTIVITYPHOTOEDITOR);
    layoutIds.put(R.layout.fragment_photo_editor, LAYOUT_FRAGMENTPHOTOEDITOR);
    layoutIds.put(R.layout.view_crop_controller, LAYOUT_VIEWCROPCONTROLLER);
    layoutIds.put(R.layout.view_effect_controller, LAYOUT_VIEWEFFECTCONTROLLER);
    layoutIds.put(R.layout.view_main_bottom, LAYOUT_VIEWMAINBOTTOM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(24);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    // Back once its mapper is built (the merged mapper adds it by name meanwhile):
    // result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    // result.add(new com.elvalia.imagedriplib.DataBinderMapperImpl());
    // result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
    // result.add(new com.elvalia.imagefitlib.DataBinderMapperImpl());
    // result.add(new com.elvalia.imagefxlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagemirrorlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    // result.add(new com.elvalia.imagesketchlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagestickerlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagetransformlib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    // result.add(new com.elvalia.portraitlib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    // result.add(new com.elvalia.segmentationuilib.DataBinderMapperImpl());
    // result.add(new com.elvalia.texteditorlib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Layouts from other modules map to 0 here, skip the switch and return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case below picks its binding by the root's tag, so an untagged root is rejected
      // before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPHOTOEDITOR: {
          // The root must carry exactly this layout's tag; any other non-null tag ends in the
          // IllegalArgumentException below.
          if ("layout/activity_photo_editor_0".equals(tag)) {
            // The single mapped slot, index 0, holds the FrameLayout that becomes the
            // SingleViewBinding's anchor.
            SingleViewBinding binding = new SingleViewBinding(bindingComponent, view,
                (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
            // Setting dirtyFlags to -1L turns on all 64 bits, so no expression is treated as
            // already bound.
            binding.dirtyFlags = -1L;
            ((FrameLayout) binding.anchorView).setTag(null);
            // Stores the binding on the root under the BindingIds.dataBinding key, apart from the
            // plain tag that was just cleared.
            view.setTag(BindingIds.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for activity_photo_editor is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTPHOTOEDITOR: {
          if ("layout/fragment_photo_editor_0".equals(tag)) {
            // Built from the root view alone, without a mapBindings call here.
            return new EditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_photo_editor is invalid. Received: "));
        }
        case  LAYOUT_VIEWCROPCONTROLLER: {
          if ("layout/view_crop_controller_0".equals(tag)) {
            // Five slots: 0 is the root LinearLayout and 1 to 4 are action LinearLayouts, located
            // using EditActionsBinding.actionIndexes.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null,
                EditActionsBinding.actionIndexes);
            // The constructor takes the slots in the order 1, 4, 3, 2, not index order, so
            // reordering these arguments would swap which action view each field holds.
            EditActionsBinding binding = new EditActionsBinding(bindingComponent, view, (LinearLayout) bindings[1],
                (LinearLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[2]);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // setRootTag attaches the binding to the root once its layout tag is cleared, and
            // invalidateAll then schedules the first full bind.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for view_crop_controller is invalid. Received: "));
        }
        case  LAYOUT_VIEWEFFECTCONTROLLER: {
          if ("layout/view_effect_controller_0".equals(tag)) {
            // Four slots: the root at 0 and three action LinearLayouts at 1 to 3, found via
            // EffectActionsBinding.actionIndexes.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null,
                EffectActionsBinding.actionIndexes);
            // Arguments follow slot order 2, 3, 1, which has to match the constructor's parameter
            // order.
            EffectActionsBinding binding = new EffectActionsBinding(bindingComponent, view, (LinearLayout) bindings[2],
                (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for view_effect_controller is invalid. Received: "));
        }
        case  LAYOUT_VIEWMAINBOTTOM: {
          if ("layout/view_main_bottom_0".equals(tag)) {
            // Slot 0 is the ConstraintLayout root, 1 the TabLayout, 2 the CropControllerView and 3
            // the EffectControllerView, located via TabBindingImpl.sViewsWithIds.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null,
                TabBindingImpl.sViewsWithIds);
            TabBindingImpl binding = new TabBindingImpl(bindingComponent, view, (CropControllerView) bindings[2],
                (EffectControllerView) bindings[3], (TabLayout) bindings[1]);
            // This binding takes its dirty flags through setDirtyFlags rather than the public
            // field the other cases write; -1L again marks every bit dirty.
            binding.setDirtyFlags(-1L);
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The TabLayout's tag is cleared as well as the root's, so neither view keeps the tag
            // it was inflated with.
            binding.tabLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(j_2.f(tag, "The tag for view_main_bottom is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout passes the tag check and still returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
