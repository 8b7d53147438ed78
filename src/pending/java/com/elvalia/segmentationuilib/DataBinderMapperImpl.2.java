/*
 * Resolves this module's layout resource ids to generated bindings and lists the mappers of other
 * modules to consult for ids it does not know. A static lookup turns each resource id into one of
 * seven private case constants; getDataBinder then requires the root view's tag to equal the
 * layout's expected tag string and either builds the binding or throws. Three item layouts get
 * bindings built by their own constructors, while the pager item and the background selection
 * layout have their views mapped here, all dirty bits set, the root tag replaced and a full rebind
 * requested. The multi-root overload only checks the tag and returns null.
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
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

import java.util.ArrayList;
import java.util.List;

import app.segmentation.binding.AdjustmentControlsBindingImpl;
import app.segmentation.binding.BackgroundCategoriesBindingImpl;
import app.segmentation.binding.ItemBackgroundBinding;
import app.segmentation.binding.ItemSegmentationBinding;
import app.segmentation.binding.ItemSegmentationDetailBinding;
import app.segmentation.binding.ItemShapeSpiralBinding;
import app.segmentation.binding.SegmentationFrameBindingImpl;
import app.segmentation.binding.SegmentationListBindingImpl;
import app.segmentation.binding.SegmentationMainBindingImpl;
import app.segmentation.binding.SegmentationRecyclerBindingImpl;
import app.segmentation.binding.SegmentationSeekBarsBindingImpl;
import app.segmentation.binding.SegmentationSliderPairBindingImpl;
import app.segmentation.binding.SegmentationToolsBindingImpl;
import app.segmentation.binding.SpiralCategoriesBindingImpl;
import viewids.DataBindingIds;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The case numbers are not contiguous (1, 5, 6, 7, 9, 10, 11); they only need to be distinct and
   * above zero, since zero is what the lookup returns for an id it does not hold.
   */
  private static final int LAYOUT_FRAGMENTBACKGROUNDPAGERITEM = 1;

  private static final int LAYOUT_ITEMBACKGROUNDCUSTOM = 5;

  private static final int LAYOUT_ITEMBACKGROUNDIMAGE = 6;

  private static final int LAYOUT_ITEMBACKGROUNDREMOVAL = 7;

  private static final int LAYOUT_LAYOUTADJUSTMENTBACKGROUND = 9;

  private static final int LAYOUT_LAYOUTADJUSTMENTSPIRAL = 10;

  private static final int LAYOUT_LAYOUTBACKGROUNDSELECTION = 11;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class loads; these seven resource ids are the only ones this mapper
    // answers for, and the capacity of 14 is only the array's starting size.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_background_pager_item, LAYOUT_FRAGMENTBACKGROUNDPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_background_custom, LAYOUT_ITEMBACKGROUNDCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_background_image, LAYOUT_ITEMBACKGROUNDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_background_removal, LAYOUT_ITEMBACKGROUNDREMOVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_background, LAYOUT_LAYOUTADJUSTMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_adjustment_spiral, LAYOUT_LAYOUTADJUSTMENTSPIRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_background_selection, LAYOUT_LAYOUTBACKGROUNDSELECTION);
  }

  // Most bindings are set up here: map their views, mark them dirty and attach them to the root.
  // Views that are only cast are checked for their type and not used further.
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Zero from the lookup means the id is unknown here; ids map to the constants 1 to 14.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a registered id the root must carry a tag; a missing tag throws RuntimeException
      // before the switch compares any names.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBACKGROUNDPAGERITEM: {
          // Each case compares the tag with one literal exactly; any other value throws
          // IllegalArgumentException with the received tag in its message.
          if ("layout/fragment_background_pager_item_0".equals(tag)) {
            // Binding count 1 means the mapped array holds only the root, which must be a
            // RecyclerView.
            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(mapper, view, 1, null, null)[0];
            SegmentationListBindingImpl binding = new SegmentationListBindingImpl(mapper, view, recyclerView);
            // -1L sets every one of the 64 dirty bits, so the first rebind evaluates every
            // expression of the binding.
            binding.mDirtyFlags = -1L;
            // Clearing the tag removes the layout marker from the root once it has been matched.
            binding.recyclerView.setTag(null);
            // Storing the binding under the data-binding id lets later lookups on this view find
            // the same binding.
            view.setTag(DataBindingIds.dataBinding, binding);
            // The rebind is requested only after the binding is fully set up and stored on its
            // root.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_background_pager_item is invalid. Received: "));
        }
        case  LAYOUT_ITEMBACKGROUNDCUSTOM: {
          if ("layout/item_background_custom_0".equals(tag)) {
            // The three item layouts build their bindings in their own constructors, so this
            // mapper only checks the tag before handing over the root.
            return new ItemSegmentationBinding(mapper, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_background_custom is invalid. Received: "));
        }
        case  LAYOUT_ITEMBACKGROUNDIMAGE: {
          if ("layout/item_background_image_0".equals(tag)) {
            return new ItemBackgroundBinding(mapper, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_background_image is invalid. Received: "));
        }
        case  LAYOUT_ITEMBACKGROUNDREMOVAL: {
          if ("layout/item_background_removal_0".equals(tag)) {
            return new ItemSegmentationDetailBinding(mapper, view);
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_background_removal is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTBACKGROUNDSELECTION: {
          if ("layout/layout_background_selection_0".equals(tag)) {
            // Ten slots; the root at index 0 must be a RelativeLayout, not a ConstraintLayout.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 10, null, BackgroundCategoriesBindingImpl.viewsWithIds);
            // Each cast must match the view type in the layout at that slot; if a view in the
            // layout changes type, the cast throws ClassCastException at bind time.
            FrameLayout frameLayout = (FrameLayout) bindings[1];
            TabLayout tabLayout = (TabLayout) bindings[8];
            ViewPager viewPager = (ViewPager) bindings[9];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[5];
            AppCompatImageView firstImageView = (AppCompatImageView) bindings[7];
            AppCompatImageView secondImageView = (AppCompatImageView) bindings[6];
            AppCompatImageView thirdImageView = (AppCompatImageView) bindings[4];
            AppCompatImageView fourthImageView = (AppCompatImageView) bindings[2];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[3];
            // This constructor takes the root view first and the component in the middle, unlike
            // the others; argument order must follow its signature.
            BackgroundCategoriesBindingImpl binding = new BackgroundCategoriesBindingImpl(view, frameLayout, secondFrameLayout, firstImageView, secondImageView, thirdImageView, fourthImageView, mapper, viewPager, tabLayout);
            // This binding keeps its dirty bits in bindingDirtyFlagBits; -1L marks all 64 of them,
            // as for the pager item.
            binding.bindingDirtyFlagBits = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            // setRootTag stores the binding on the root view, where the pager item puts it under
            // the data-binding tag directly; either way the root leads back to its binding.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_background_selection is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // An empty array has no first view to read a tag from, so null comes back at once.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag check runs; every known id still returns null, because no layout here is
      // bound from multiple roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(7);
    // The base adapters mapper comes first; every call returns new instances of all seven mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    // The rewarded mapper is included so bindings for its layouts resolve through this module's
    // mapper.
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    return result;
  }
}
