/*
 * Turns a layout resource id and an inflated view into the data-binding object for one of this
 * module's 17 layouts. A static SparseIntArray, filled once at class load, maps each LayoutRes id
 * to a local key. getDataBinder looks that key up and checks the root view's tag against the
 * single tag expected for that layout. It then builds the binding either through a constructor
 * that takes only the component and root, or by mapping the view tree with
 * ViewDataBinding.mapBindings, filling the fields, clearing child tags, tying the binding to the
 * root and calling invalidateAll. Ids missing from the table give null, and collectDependencies
 * supplies six other mappers that can answer them; the overload for several root views only checks
 * tags and always returns null.
 */
package com.elvalia.imagedriplib;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.drip.binding.BackgroundRecyclerBinding;
import app.drip.binding.BackgroundSelectionAltBinding;
import app.drip.binding.BackgroundSelectionBinding;
import app.drip.binding.CardPreviewBindingImpl;
import app.drip.binding.DripColorBindingImpl;
import app.drip.binding.DripColorLtrBindingImpl;
import app.drip.binding.DripColorRtlBindingImpl;
import app.drip.binding.DripMainBinding;
import app.drip.binding.DripSelectionBindingImpl;
import app.drip.binding.DripSelectionLtrBindingImpl;
import app.drip.binding.DripSelectionRtlBindingImpl;
import app.drip.binding.FrameContainerBindingImpl;
import app.drip.binding.DripControllerSelectionBinding;
import app.drip.binding.PreviewCardBindingImpl;
import app.drip.binding.RecyclerBindingImpl;
import app.drip.binding.RecyclerCardBindingImpl;
import app.drip.binding.SelectionItemBindingImpl;

import com.elvalia.imagedriplib.util.view.SelectableTabLayout;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView;
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView;
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionView;

/**
 * Maps layout resource ids to binding objects for this module's data-bound layouts, and names the
 * mappers of dependent modules so lookups for their layouts can be delegated.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    /**
     * Local layout keys run 1 to 17 and must stay positive, because an absent id is read back from
     * the lookup as 0 and the binding methods treat only values above 0 as known.
     */
    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER = 1;

    /**
     * Keys are compared only in the switch below and never leave this class, so beyond being above
     * 0 they only have to be distinct from each other.
     */
    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGEEND = 2;

    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGESTART = 3;

    private static final int LAYOUT_DRIPITEMBACKGROUNDNONE = 4;

    private static final int LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION = 5;

    private static final int LAYOUT_FRAGMENTDRIP = 6;

    private static final int LAYOUT_FRAGMENTDRIPEDIT = 7;

    private static final int LAYOUT_ITEMCOLORPICKERCENTER = 8;

    private static final int LAYOUT_ITEMCOLORPICKEREND = 9;

    private static final int LAYOUT_ITEMCOLORPICKERSTART = 10;

    private static final int LAYOUT_ITEMDRIPIMAGECENTER = 11;

    private static final int LAYOUT_ITEMDRIPIMAGEEND = 12;

    private static final int LAYOUT_ITEMDRIPIMAGESTART = 13;

    private static final int LAYOUT_ITEMDRIPNONE = 14;

    private static final int LAYOUT_LAYOUTCOLORSELECTION = 15;

    private static final int LAYOUT_LAYOUTDRIPSELECTION = 16;

    private static final int LAYOUT_VIEWDRIPCONTROLLER = 17;

    /**
     * Sized for the 17 layouts put below, so adding a layout means a new constant, a new entry
     * here and a new case in the switch.
     */
    public static final android.util.SparseIntArray layoutIdLookup = new android.util.SparseIntArray(17);
    
    static {
        // SparseIntArray.put replaces any earlier value for the same key, so if two entries shared
        // a LayoutRes id only the later key would survive and the other case would become
        // unreachable.
        layoutIdLookup.put(LayoutRes.drip_item_background_image_center, LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER);
        layoutIdLookup.put(LayoutRes.drip_item_background_image_end, LAYOUT_DRIPITEMBACKGROUNDIMAGEEND);
        layoutIdLookup.put(LayoutRes.drip_item_background_image_start, LAYOUT_DRIPITEMBACKGROUNDIMAGESTART);
        layoutIdLookup.put(LayoutRes.drip_item_background_none, LAYOUT_DRIPITEMBACKGROUNDNONE);
        layoutIdLookup.put(LayoutRes.drip_layout_background_selection, LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION);
        layoutIdLookup.put(LayoutRes.fragment_drip, LAYOUT_FRAGMENTDRIP);
        layoutIdLookup.put(LayoutRes.fragment_drip_edit, LAYOUT_FRAGMENTDRIPEDIT);
        layoutIdLookup.put(LayoutRes.item_color_picker_center, LAYOUT_ITEMCOLORPICKERCENTER);
        layoutIdLookup.put(LayoutRes.item_color_picker_end, LAYOUT_ITEMCOLORPICKEREND);
        layoutIdLookup.put(LayoutRes.item_color_picker_start, LAYOUT_ITEMCOLORPICKERSTART);
        layoutIdLookup.put(LayoutRes.item_drip_image_center, LAYOUT_ITEMDRIPIMAGECENTER);
        layoutIdLookup.put(LayoutRes.item_drip_image_end, LAYOUT_ITEMDRIPIMAGEEND);
        layoutIdLookup.put(LayoutRes.item_drip_image_start, LAYOUT_ITEMDRIPIMAGESTART);
        layoutIdLookup.put(LayoutRes.item_drip_none, LAYOUT_ITEMDRIPNONE);
        layoutIdLookup.put(LayoutRes.layout_color_selection, LAYOUT_LAYOUTCOLORSELECTION);
        layoutIdLookup.put(LayoutRes.layout_drip_selection, LAYOUT_LAYOUTDRIPSELECTION);
        // All puts run in the static initializer, so the table is complete before any
        // getDataBinder call can read it; nothing in this class writes to it afterwards.
        layoutIdLookup.put(LayoutRes.view_drip_controller, LAYOUT_VIEWDRIPCONTROLLER);
    }

    /**
     * Returns a new binding for the root of one of the 17 layouts, or null when layoutId is not in
     * the table; a known id with a missing or mismatched tag throws instead of returning null.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // SparseIntArray returns 0 for an id that was never put, so a layout from another module
        // falls through to the null return instead of throwing.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is compared with String.equals on the expected string, so a tag that is not
            // a String never matches and ends in the IllegalArgumentException of its case.
            final Object tag = view.getTag();
            // A view inflated from a data-bound layout always carries its layout tag, so a missing
            // tag means the view did not come from one of these layouts.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // All 17 keys have a case, and every case ends in a return or a throw, so a key from
            // the table never reaches the final return null.
            switch(localizedLayoutId) {
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER: {
                    // Tags end in "_0", the only configuration listed for each layout; a tag for
                    // any other configuration throws rather than building a binding for the wrong
                    // view tree.
                    if ("layout/drip_item_background_image_center_0".equals(tag)) {
                        // The three background image layouts pair with three different class
                        // names: center with SelectionItemBindingImpl, end with
                        // BackgroundSelectionBinding and start with BackgroundSelectionAltBinding.
                        return new SelectionItemBindingImpl(bindingComponent, view);
                    }
                    // Only an exact match passes, so this is thrown both for another configuration
                    // of this layout and for the tag of a different layout inflated under this id.
                    throw new IllegalArgumentException("The tag for drip_item_background_image_center is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGEEND: {
                    if ("layout/drip_item_background_image_end_0".equals(tag)) {
                        return new BackgroundSelectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_image_end is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGESTART: {
                    if ("layout/drip_item_background_image_start_0".equals(tag)) {
                        return new BackgroundSelectionAltBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_image_start is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDNONE: {
                    if ("layout/drip_item_background_none_0".equals(tag)) {
                        // The 4 is the number of views in this layout to collect, and the array
                        // comes back indexed by position: 0 is the root card, 1 and 2 the
                        // containers, 3 the image.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, null, PreviewCardBindingImpl.viewsWithIds);
                        // Each cast checks the mapped view's class, so a layout change that alters
                        // a view's type fails here with ClassCastException rather than later
                        // inside the binding.
                        CardView cardView = (CardView) bindings[0];
                        // Index 2 is the image container and index 1 the selection container, not
                        // the other way round; swapping them would hand the wrong frame to each
                        // field.
                        FrameLayout imageContainer = (FrameLayout) bindings[2];
                        // Both containers are FrameLayout, so an index mix-up would still pass
                        // these casts; only the index order guards the pairing.
                        FrameLayout selectionContainer = (FrameLayout) bindings[1];
                        AppCompatImageView imageView = (AppCompatImageView) bindings[3];
                        // Arguments follow the constructor's order: component, root, then the card
                        // from index 0, the image container from 2, the selection container from 1
                        // and the image from 3.
                        PreviewCardBindingImpl binding = new PreviewCardBindingImpl(bindingComponent, view, cardView, imageContainer, selectionContainer, imageView);
                        // All bits set marks every bound value as dirty, so the first pass through
                        // the binding rebinds everything.
                        binding.dirtyFlags = -1L;
                        // Tags are cleared on views that carried binding tags, so later tag reads
                        // on them do not mistake them for unbound layout roots.
                        binding.cardView.setTag(null);
                        // Only the card and the image container are cleared; the selection
                        // container and the image view keep whatever tags they have.
                        binding.imageContainer.setTag(null);
                        // Storing the binding on the root view lets a later lookup for this view
                        // return the same binding instead of building a second one.
                        view.setTag(v2.a_2.dataBinding, binding);
                        // j runs only after fields, dirty flags and the root tag are in place, so
                        // the pending rebind sees a fully built binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_none is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION: {
                    if ("layout/drip_layout_background_selection_0".equals(tag)) {
                        // Three views are collected: the root LinearLayout at 0, the image at 1
                        // and the RecyclerView at 2.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, null, BackgroundRecyclerBinding.viewsWithIds);
                        RecyclerView recyclerView = (RecyclerView) bindings[2];
                        AppCompatImageView imageView = (AppCompatImageView) bindings[1];
                        // This constructor takes the root view first and the binding component
                        // third, unlike PreviewCardBindingImpl, so argument order must follow each
                        // class.
                        BackgroundRecyclerBinding binding = new BackgroundRecyclerBinding(view, imageView, bindingComponent, recyclerView);
                        // BackgroundRecyclerBinding names its flag field mDirtyFlags, not
                        // dirtyFlags, so each case has to use the field of its own class.
                        binding.mDirtyFlags = -1L;
                        // The RecyclerView at index 2 is not cleared here; only the image view and
                        // the root lose their tags.
                        binding.imageView.setTag(null);
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Layouts whose roots are LinearLayout or RelativeLayout register the root
                        // through n instead of setting the dataBinding tag directly.
                        binding.setRootTag(view);
                        // invalidateAll follows setRootTag, so the binding is tied to the root
                        // before the rebind is requested.
                        binding.invalidateAll();
                        // invalidateAll has already run, so the caller gets a binding with a full
                        // rebind pending.
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for drip_layout_background_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDRIP: {
                    if ("layout/fragment_drip_0".equals(tag)) {
                        // Only one view is collected, and index 0 is the root FrameLayout, used as
                        // the container.
                        FrameLayout container = (FrameLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
                        // Because index 0 is the root itself, container and view are the same
                        // FrameLayout.
                        FrameContainerBindingImpl binding = new FrameContainerBindingImpl(bindingComponent, view, container);
                        binding.dirtyFlags = -1L;
                        // Clearing container's tag therefore clears the root's layout tag, which
                        // was already checked above; the dataBinding tag is then set on that same
                        // view.
                        binding.container.setTag(null);
                        view.setTag(v2.a_2.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_drip is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDRIPEDIT: {
                    if ("layout/fragment_drip_edit_0".equals(tag)) {
                        // Some bindings read their own views inside the constructor, so this
                        // mapper passes only the component and root view.
                        return new DripMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_drip_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKERCENTER: {
                    if ("layout/item_color_picker_center_0".equals(tag)) {
                        // DripColorBindingImpl, like the other direct constructions, gets no
                        // dirty-flag, tag or invalidateAll step from this mapper.
                        return new DripColorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_center is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKEREND: {
                    // End pairs with the Ltr class and start with the Rtl class, and the drip
                    // image layouts below keep the same pairing.
                    if ("layout/item_color_picker_end_0".equals(tag)) {
                        return new DripColorLtrBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_end is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKERSTART: {
                    if ("layout/item_color_picker_start_0".equals(tag)) {
                        return new DripColorRtlBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_start is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGECENTER: {
                    if ("layout/item_drip_image_center_0".equals(tag)) {
                        // Center again uses the class with no direction suffix, as
                        // item_color_picker_center does.
                        return new DripSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_center is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGEEND: {
                    if ("layout/item_drip_image_end_0".equals(tag)) {
                        return new DripSelectionLtrBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_end is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGESTART: {
                    if ("layout/item_drip_image_start_0".equals(tag)) {
                        return new DripSelectionRtlBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_start is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPNONE: {
                    if ("layout/item_drip_none_0".equals(tag)) {
                        // This layout has the same four-view shape and index order as
                        // drip_item_background_none, but both the viewsWithIds table and the
                        // constructed class come from CardPreviewBindingImpl. A change to one
                        // layout's view order therefore has to be mirrored only in its own case.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, null, CardPreviewBindingImpl.viewsWithIds);
                        CardView cardView = (CardView) bindings[0];
                        FrameLayout imageContainer = (FrameLayout) bindings[2];
                        FrameLayout selectionContainer = (FrameLayout) bindings[1];
                        AppCompatImageView imageView = (AppCompatImageView) bindings[3];
                        CardPreviewBindingImpl binding = new CardPreviewBindingImpl(bindingComponent, view, cardView, imageContainer, selectionContainer, imageView);
                        // The same steps run in the same order as the first card case: flags,
                        // clearing the card and image container tags, the root tag, then
                        // invalidateAll.
                        binding.dirtyFlags = -1L;
                        binding.cardView.setTag(null);
                        binding.imageContainer.setTag(null);
                        view.setTag(v2.a_2.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_drip_none is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOLORSELECTION: {
                    if ("layout/layout_color_selection_0".equals(tag)) {
                        // The viewsWithIds table here is RecyclerCardBindingImpl's own, even
                        // though the view count matches the background selection case.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, null, RecyclerCardBindingImpl.viewsWithIds);
                        // Here the image is at index 1 and the recycler at index 2, the same
                        // positions as the background selection layout.
                        AppCompatImageView imageView = (AppCompatImageView) bindings[1];
                        RecyclerView recyclerView = (RecyclerView) bindings[2];
                        // As with BackgroundRecyclerBinding, the order is root, image, component,
                        // recycler.
                        RecyclerCardBindingImpl binding = new RecyclerCardBindingImpl(view, imageView, bindingComponent, recyclerView);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Only the root LinearLayout was cleared above; unlike the background
                        // selection case, the image view keeps its tag.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_color_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDRIPSELECTION: {
                    if ("layout/layout_drip_selection_0".equals(tag)) {
                        // Two views are collected: the root LinearLayout at 0 and the RecyclerView
                        // at 1.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 2, null, RecyclerBindingImpl.viewsWithIds);
                        // Index 0, the root, is used only to clear its tag and is not passed to
                        // the constructor; the RecyclerView is the binding's only mapped child.
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        RecyclerBindingImpl binding = new RecyclerBindingImpl(bindingComponent, view, recyclerView);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Clearing the root's layout tag comes before setRootTag, as in every case
                        // with a LinearLayout or RelativeLayout root.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_drip_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDRIPCONTROLLER: {
                    if ("layout/view_drip_controller_0".equals(tag)) {
                        // Five views are collected; the tab layout is at 1, the drip, background
                        // and color pickers at 2, 3 and 4, and the root RelativeLayout at 0.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, null, DripControllerSelectionBinding.viewsWithIds);
                        // The array is read in the order 3, 4, 2, 1 to match the constructor's
                        // order: background selection, color picker, drip selection, tab layout.
                        ImageBackgroundSelectionView backgroundSelectionView = (ImageBackgroundSelectionView) bindings[3];
                        ColorPickerRecyclerView colorPickerView = (ColorPickerRecyclerView) bindings[4];
                        DripSelectionView dripSelectionView = (DripSelectionView) bindings[2];
                        SelectableTabLayout tabLayout = (SelectableTabLayout) bindings[1];
                        DripControllerSelectionBinding binding = new DripControllerSelectionBinding(bindingComponent, view, backgroundSelectionView, colorPickerView, dripSelectionView, tabLayout);
                        // Like BackgroundRecyclerBinding, this class uses mDirtyFlags.
                        binding.mDirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        // Of the four child views, only the tab layout has its tag cleared.
                        binding.tabLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_drip_controller is invalid. Received: " + tag);
                }
            }
        }
        // Returned for ids that this module does not own, so the caller can try the mappers listed
        // in a().
        return null;
    }

    /**
     * For layouts made of several root views; no layout here has more than one root, so a known id
     * still returns null once the tag check passes.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // An empty array has no first view to read a tag from, so it returns null before the
        // lookup.
        if(views.length == 0) {
            return null;
        }
        // For a known id the first view must carry a non-null tag, which is otherwise never
        // compared; a null tag throws the same RuntimeException as in the single-view overload.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so callers cannot tell a known id from an
        // unknown one by the result of this overload.
        return null;
    }

    /**
     * Each call builds a new list holding new mapper instances, so no list or mapper is shared
     * between calls.
     */
    @Override
    public final java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below.
        java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(6);
        // Only mappers from elsewhere are listed; this module's own layouts are answered by the
        // getDataBinder methods above.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }
}
