/*
 * Turns the layout resource ids of the segmentation screens into their data-binding objects. A
 * static table maps eleven layout ids to case numbers. The single-view getDataBinder first checks
 * the root tag against "layout/<name>_0". It then maps tagged child views into a slot array with
 * ViewDataBinding.mapBindings and passes chosen slots to the binding constructor. Finally it marks
 * the binding fully dirty and attaches it to the root. A null tag throws RuntimeException, a
 * mismatched tag throws IllegalArgumentException, and unknown ids return null. collectDependencies
 * names the mappers of seven other modules, including the rewarded-and-plus mapper.
 */
package com.elvalia.segmentationuilib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.segmentation.binding.SegmentationFrameBindingImpl;
import app.segmentation.binding.SegmentationMainBindingImpl;
import app.segmentation.binding.SegmentationToolsBindingImpl;
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;
import java.util.ArrayList;
import java.util.List;

import app.segmentation.binding.AdjustmentControlsBindingImpl;
import app.segmentation.binding.ItemShapeSpiralBinding;
import app.segmentation.binding.SegmentationRecyclerBindingImpl;
import app.segmentation.binding.SegmentationSeekBarsBindingImpl;
import app.segmentation.binding.SegmentationSliderPairBindingImpl;
import app.segmentation.binding.SpiralCategoriesBindingImpl;
import app.segmentation.binding.BackgroundCategoriesBindingImpl;
import app.segmentation.binding.SegmentationListBindingImpl;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The case numbers are only switch keys; they must be distinct and above 0, because the lookup
   * returns 0 for ids it does not hold.
   */
  private static final int LAYOUT_FRAGMENTSEGMENTATIONEDIT = 2;

  private static final int LAYOUT_FRAGMENTSEGMENTATIONMAIN = 3;

  private static final int LAYOUT_VIEWSEGMENTATIONCONTROLLER = 14;

  private static final int LAYOUT_LAYOUTADJUSTMENTBACKGROUND = 9;

  private static final int LAYOUT_LAYOUTADJUSTMENTSPIRAL = 10;

  private static final int LAYOUT_LAYOUTMOTION = 12;

  private static final int LAYOUT_LAYOUTSPIRALSELECTION = 13;

  private static final int LAYOUT_FRAGMENTSPIRALPAGERITEM = 4;

  private static final int LAYOUT_ITEMSHAPESPIRAL = 8;

  private static final int LAYOUT_FRAGMENTBACKGROUNDPAGERITEM = 1;

  private static final int LAYOUT_LAYOUTBACKGROUNDSELECTION = 11;

  /**
   * Capacity 14 only presizes the array; the static block below fills it with eleven entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_segmentation_edit, LAYOUT_FRAGMENTSEGMENTATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_segmentation_main, LAYOUT_FRAGMENTSEGMENTATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_segmentation_controller, LAYOUT_VIEWSEGMENTATIONCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_background, LAYOUT_LAYOUTADJUSTMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_spiral, LAYOUT_LAYOUTADJUSTMENTSPIRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_motion, LAYOUT_LAYOUTMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_spiral_selection, LAYOUT_LAYOUTSPIRALSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_spiral_pager_item, LAYOUT_FRAGMENTSPIRALPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_shape_spiral, LAYOUT_ITEMSHAPESPIRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_background_pager_item, LAYOUT_FRAGMENTBACKGROUNDPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_background_selection, LAYOUT_LAYOUTBACKGROUNDSELECTION);
  }

  // Most bindings are set up here: map their views, mark them dirty and attach them to the root.
  // Views that are only cast are checked for their type and not used further.
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, LayoutResources.layout_motion maps to 12 and reaches the layout_motion case,
    // while an id from another module maps to 0 and returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null check runs before the switch, so a known layout with an untagged root fails with
      // RuntimeException rather than IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSEGMENTATIONEDIT: {
          if ("layout/fragment_segmentation_edit_0".equals(tag)) {
            // This case builds the binding from the mapper and view alone; in this method no slots
            // are mapped and no tags are cleared.
            return new SegmentationMainBindingImpl(mapper, view);
          }
          // Any tag other than the exact expected string, including the tag of another layout,
          // ends in this IllegalArgumentException.
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_segmentation_edit is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTSEGMENTATIONMAIN: {
          if ("layout/fragment_segmentation_main_0".equals(tag)) {
            // One slot and no id table: slot 0 is the FrameLayout handed to the binding
            // constructor.
            FrameLayout frameLayout = (FrameLayout) ViewDataBinding.mapBindings(mapper, view, 1, null, null)[0];
            SegmentationFrameBindingImpl binding = new SegmentationFrameBindingImpl(mapper, view, frameLayout);
            // Each binding class names its dirty field differently (mDirtyFlags, dirtyFlags,
            // bindingDirtyFlagBits); setting it to -1L marks every expression changed before
            // invalidateAll runs.
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            // Attaches the binding to the root under the data-binding id directly, which is the
            // same tag the other cases set through setRootTag.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_segmentation_main is invalid. Received: "));
        }
        case  LAYOUT_VIEWSEGMENTATIONCONTROLLER: {
          if ("layout/view_segmentation_controller_0".equals(tag)) {
            // Six slots: slot 0 is cast to the ConstraintLayout root, and slots 1 to 5 hold the
            // five tool views, passed to the constructor in slot order 5, 2, 3, 4, 1.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 6, null, SegmentationToolsBindingImpl.viewsWithIds);
            ImageBackgroundAdjustmentView backgroundAdjustmentView = (ImageBackgroundAdjustmentView) bindings[5];
            ImageBackgroundSelectionView backgroundSelectionView = (ImageBackgroundSelectionView) bindings[2];
            EvdaNorControllerView motionControllerView = (EvdaNorControllerView) bindings[3];
            ImageSpiralAdjustmentView spiralAdjustmentView = (ImageSpiralAdjustmentView) bindings[4];
            ImageSpiralSelectionView spiralSelectionView = (ImageSpiralSelectionView) bindings[1];
            SegmentationToolsBindingImpl binding = new SegmentationToolsBindingImpl(mapper, view, backgroundAdjustmentView, backgroundSelectionView, motionControllerView, spiralAdjustmentView, spiralSelectionView);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The root container's tag is cleared just before this, and only then is the binding
            // attached to the root view.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_segmentation_controller is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTADJUSTMENTBACKGROUND: {
          if ("layout/layout_adjustment_background_0".equals(tag)) {
            // Nine slots; the constructor takes the seek bars from slots 2, 3 and 1 and the image
            // view from slot 4, in the order 2, 3, 4, 1.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 9, null, SegmentationSeekBarsBindingImpl.sViewsWithIds);
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[2];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[3];
            Barrier barrier = (Barrier) bindings[8];
            AppCompatImageView imageView = (AppCompatImageView) bindings[4];
            AppCompatSeekBar thirdSeekBar = (AppCompatSeekBar) bindings[1];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[6];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[7];
            AppCompatTextView thirdTextView = (AppCompatTextView) bindings[5];
            SegmentationSeekBarsBindingImpl binding = new SegmentationSeekBarsBindingImpl(mapper, view, firstSeekBar, secondSeekBar, imageView, thirdSeekBar);
            binding.mDirtyFlags = -1L;
            // Clears the tags of the three seek bars and of the slot-0 root; this method leaves
            // the image view's tag unchanged.
            binding.firstSeekBar.setTag(null);
            binding.secondSeekBar.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.thirdSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_adjustment_background is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTADJUSTMENTSPIRAL: {
          if ("layout/layout_adjustment_spiral_0".equals(tag)) {
            // Seven slots; the constructor receives the image view from slot 3 and the seek bars
            // from slots 1 and 2, while the barrier and text views sit in slots 6, 4 and 5.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 7, null, SegmentationSliderPairBindingImpl.sViewsWithIds);
            Barrier barrier = (Barrier) bindings[6];
            AppCompatImageView imageView = (AppCompatImageView) bindings[3];
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[1];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[2];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[4];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[5];
            SegmentationSliderPairBindingImpl binding = new SegmentationSliderPairBindingImpl(mapper, view, imageView, firstSeekBar, secondSeekBar);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstSeekBar.setTag(null);
            binding.secondSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_adjustment_spiral is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTMOTION: {
          if ("layout/layout_motion_0".equals(tag)) {
            // Six slots with the id table from AdjustmentControlsBindingImpl; here the
            // LinearLayout in slot 0 is passed to the constructor, whereas other cases cast the
            // slot-0 layout only to clear its tag.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 6, null, AdjustmentControlsBindingImpl.VIEW_ID_INDEX);
            RelativeLayout relativeLayout = (RelativeLayout) bindings[3];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[5];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[4];
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[2];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[1];
            AdjustmentControlsBindingImpl binding = new AdjustmentControlsBindingImpl(mapper, view, firstImageView, secondImageView, firstSeekBar, rootLayout, secondSeekBar);
            binding.bindingDirtyFlagBits = -1L;
            binding.firstSeekBar.setTag(null);
            // Tags are cleared on both seek bars and on cancelApplyHolder; the RelativeLayout in
            // slot 3 is not passed on.
            binding.cancelApplyHolder.setTag(null);
            binding.secondSeekBar.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_motion is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTSPIRALSELECTION: {
          if ("layout/layout_spiral_selection_0".equals(tag)) {
            // Ten slots; this constructor takes the view first and the mapper eighth, an argument
            // order unlike the other constructors in this method.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 10, null, SpiralCategoriesBindingImpl.VIEW_ID_INDEX);
            FrameLayout frameLayout = (FrameLayout) bindings[1];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[5];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[7];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[6];
            AppCompatImageView thirdImageView = (AppCompatImageView) bindings[4];
            AppCompatImageView fourthImageView = (AppCompatImageView) bindings[2];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[3];
            TabLayout tabLayout = (TabLayout) bindings[8];
            ViewPager viewPager = (ViewPager) bindings[9];
            // The image views go in slot order 2, 4, 6, 7 here, while the background-selection
            // case passes slots 7, 6, 4, 2; keep each order matched to its own constructor when
            // editing.
            SpiralCategoriesBindingImpl binding = new SpiralCategoriesBindingImpl(view, frameLayout, secondFrameLayout, fourthImageView, thirdImageView, secondImageView, firstImageView, mapper, viewPager, tabLayout);
            binding.bindingDirtyFlagBits = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            // The slot-0 root here is a RelativeLayout; its tag was cleared just before the
            // binding is stored on the view.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_spiral_selection is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTSPIRALPAGERITEM: {
          if ("layout/fragment_spiral_pager_item_0".equals(tag)) {
            // Both pager-item cases map one slot with no id table and pass slot 0, a RecyclerView,
            // to the constructor.
            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(mapper, view, 1, null, null)[0];
            SegmentationRecyclerBindingImpl binding = new SegmentationRecyclerBindingImpl(mapper, view, recyclerView);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_spiral_pager_item is invalid. Received: "));
        }
        case  LAYOUT_ITEMSHAPESPIRAL: {
          if ("layout/item_shape_spiral_0".equals(tag)) {
            // Built the same direct way as the fragment_segmentation_edit case, with no slot
            // mapping here.
            return new ItemShapeSpiralBinding(mapper, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_shape_spiral is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTBACKGROUNDPAGERITEM: {
          if ("layout/fragment_background_pager_item_0".equals(tag)) {
            // Follows the spiral pager item case step for step, but builds
            // SegmentationListBindingImpl instead of SegmentationRecyclerBindingImpl.
            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(mapper, view, 1, null, null)[0];
            SegmentationListBindingImpl binding = new SegmentationListBindingImpl(mapper, view, recyclerView);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_background_pager_item is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTBACKGROUNDSELECTION: {
          if ("layout/layout_background_selection_0".equals(tag)) {
            // Ten slots in the same positions as the spiral selection case: frame layouts at 1 and
            // 3, image views at 2, 4, 6 and 7, tabs at 8 and the pager at 9.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 10, null, BackgroundCategoriesBindingImpl.VIEW_ID_INDEX);
            FrameLayout frameLayout = (FrameLayout) bindings[1];
            TabLayout tabLayout = (TabLayout) bindings[8];
            ViewPager viewPager = (ViewPager) bindings[9];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[5];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[7];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[6];
            AppCompatImageView thirdImageView = (AppCompatImageView) bindings[4];
            AppCompatImageView fourthImageView = (AppCompatImageView) bindings[2];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[3];
            BackgroundCategoriesBindingImpl binding = new BackgroundCategoriesBindingImpl(view, frameLayout, secondFrameLayout, firstImageView, secondImageView, thirdImageView, fourthImageView, mapper, viewPager, tabLayout);
            binding.bindingDirtyFlagBits = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_background_selection is invalid. Received: "));
        }
      }
    }
    // Reached only for layout ids absent from the table, since every one of the eleven case
    // numbers either returns a binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // An empty array returns null before the lookup; for a known layout this overload only checks
    // that the first view has a tag and then still returns null.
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
    // Builds a fresh list on each call, sized for the seven mappers added: the base adapters and
    // six library modules.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    return result;
  }
}
