/*
 * Resolves data-binding classes for this module's thirteen layouts. A static table turns each
 * R.layout id into a local constant. getDataBinder checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding class, mapping child views first for
 * the five layouts that need it. Layout ids missing from the table fall through to null, and
 * collectDependencies lists the mappers of other modules that the data-binding runtime can use for
 * those. The table is filled in the static initializer, so it is complete before any lookup.
 */
package com.elvalia.imagefilterlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import app.filteritem.AdjustListBinding;
import app.filteritem.ColorAdjustItemBinding;
import app.filteritem.FilterBindingImpl;
import app.filteritem.FilterItemBinding;
import app.filteritem.FilterItemBinding2;
import app.filteritem.FilterItemBindingImpl;
import app.filteritem.FilterItemWithDownloadBinding;
import app.filteritem.FilterListBinding;
import app.filteritem.FilterViewsBindingImpl;
import app.filteritem.GlitchItemBindingImpl;
import app.filteritem.GlitchListBinding;
import app.filteritem.OverlayItemBindingImpl;
import app.filteritem.OverlayListBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id, with the local LAYOUT_ constants 1 to 13 as values; the capacity of 13
     * matches the number of entries put in the static block.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added below. Each comes from another module,
        // so bindings for that module's layouts can be found through it instead of this mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int internalId) {
        // SparseIntArray.get returns 0 for an unknown key, and the local constants start at 1. A
        // non-positive result therefore means the layout is not one of this module's, and the
        // method skips to the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        if(localizedLayoutId > 0) {
            // Data-binding layouts carry a tag such as "layout/view_filter_list_0" on their root.
            // A missing tag means the view was not inflated from one, so this throws instead of
            // returning a binding.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTIMAGEFILTER: {
                    // The tag must match exactly. A root inflated from another layout throws
                    // IllegalArgumentException, with the received tag in the message.
                    if(!"layout/fragment_image_filter_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_image_filter is invalid. Received: "));
                    }
                    // Walks the view tree once and collects 13 views into an array, finding views
                    // without binding tags through the ids in sViewsWithIds. Index 0 holds the
                    // root LinearLayout.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, FilterBindingImpl.sViewsWithIds);
                    // Each cast must agree with the view type at that index in the layout; a
                    // mismatch throws ClassCastException here.
                    RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
                    ImageFilterControllerView filterControllerView = (ImageFilterControllerView) bindings[12];
                    AppCompatImageView imageView11 = (AppCompatImageView) bindings[11];
                    AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
                    AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
                    GPUImageView gpuImageView = (GPUImageView) bindings[5];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
                    LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                    RelativeLayout relativeLayout7 = (RelativeLayout) bindings[7];
                    RewardedAndPlusView rewardedAndPlusView = (RewardedAndPlusView) bindings[3];
                    SeekBar seekBar = (SeekBar) bindings[1];
                    // The constructor takes the root as view plus ten children in a fixed
                    // parameter order, so swapping the indices above would put views into the
                    // wrong fields.
                    FilterBindingImpl binding = new FilterBindingImpl(component, view, filterControllerView, imageView11, imageView10, imageView8, gpuImageView, imageView6, relativeLayout4, linearLayout2, rewardedAndPlusView, seekBar);
                    // Setting all bits marks every binding expression dirty before the first pass.
                    binding.mDirtyFlags = -1L;
                    // Clears the layout tags on linearLayout, the root and seekBar, since the
                    // binding now holds these views directly; setRootTag then ties the binding to
                    // the root view.
                    binding.linearLayout.setTag(null);
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.seekBar.setTag(null);
                    binding.setRootTag(view);
                    // Schedules the first binding pass, so every expression is evaluated once
                    // before the view is shown.
                    binding.invalidateAll();
                    return binding;
                }
                case  LAYOUT_ITEMADJUSTLIST: {
                    // Item layouts use binding classes whose constructors take only the component
                    // and root view, so the tag check is the only work done in this switch.
                    if("layout/item_adjust_list_0".equals(tag)) {
                        return new ColorAdjustItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_adjust_list is invalid. Received: "));
                }
                case  LAYOUT_ITEMFILTERLIST: {
                    if("layout/item_filter_list_0".equals(tag)) {
                        return new FilterItemWithDownloadBinding(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_filter_list is invalid. Received: "));
                }
                case  LAYOUT_ITEMFILTERLISTNONE: {
                    if("layout/item_filter_list_none_0".equals(tag)) {
                        return new FilterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_filter_list_none is invalid. Received: "));
                }
                case  LAYOUT_ITEMGLITCHLIST: {
                    if("layout/item_glitch_list_0".equals(tag)) {
                        // The glitch item layout is bound with FilterItemBinding. The pairing of
                        // layout to class is fixed only by this switch, so changing a class here
                        // changes which layout it binds.
                        return new FilterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_glitch_list is invalid. Received: "));
                }
                case  LAYOUT_ITEMGLITCHLISTNONE: {
                    if("layout/item_glitch_list_none_0".equals(tag)) {
                        return new GlitchItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_glitch_list_none is invalid. Received: "));
                }
                case  LAYOUT_ITEMOVERLAYLIST: {
                    if("layout/item_overlay_list_0".equals(tag)) {
                        return new FilterItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_overlay_list is invalid. Received: "));
                }
                case  LAYOUT_ITEMOVERLAYLISTNONE: {
                    if("layout/item_overlay_list_none_0".equals(tag)) {
                        return new OverlayItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_overlay_list_none is invalid. Received: "));
                }
                case  LAYOUT_VIEWADJUSTLIST: {
                    if(!"layout/view_adjust_list_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_adjust_list is invalid. Received: "));
                    }
                    // Same pattern as the fragment layout but with three views: the root
                    // RelativeLayout at index 0, a ProgressBar at 1 and a RecyclerView at 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, AdjustListBinding.sViewsWithIds);
                    ProgressBar progressBar = (ProgressBar) bindings[1];
                    RecyclerView recyclerView = (RecyclerView) bindings[2];
                    AdjustListBinding binding = new AdjustListBinding(component, view, progressBar, recyclerView);
                    // These list bindings keep their flags in _dirtyFlags rather than mDirtyFlags;
                    // in both cases all bits set forces every expression to be evaluated on the
                    // first pass.
                    binding._dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    // The root and progressBar tags are cleared; the RecyclerView's tag is not
                    // touched here.
                    binding.progressBar.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case  LAYOUT_VIEWFILTERCONTROLLER: {
                    if(!"layout/view_filter_controller_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_filter_controller is invalid. Received: "));
                    }
                    // Seven views: the root LinearLayout, tabLayout and viewPager at 1 and 2, and
                    // the four list views at 3 to 6. This order differs from the constructor's
                    // parameter order.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, FilterViewsBindingImpl.sViewsWithIds);
                    AdjustListView adjustListView = (AdjustListView) bindings[6];
                    FilterListView filterListView = (FilterListView) bindings[4];
                    GlitchListView glitchListView = (GlitchListView) bindings[5];
                    OverlayListView overlayListView = (OverlayListView) bindings[3];
                    TabLayout tabLayout = (TabLayout) bindings[1];
                    NonSwipeViewPager viewPager = (NonSwipeViewPager) bindings[2];
                    FilterViewsBindingImpl binding = new FilterViewsBindingImpl(component, view, adjustListView, filterListView, glitchListView, overlayListView, tabLayout, viewPager);
                    // Only the root's tag is cleared for this layout.
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case  LAYOUT_VIEWFILTERLIST: {
                    if(!"layout/view_filter_list_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_filter_list is invalid. Received: "));
                    }
                    // Same shape as view_adjust_list: root RelativeLayout, ProgressBar at 1 and
                    // RecyclerView at 2. The three list cases must stay in step if those layouts
                    // change.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FilterListBinding.sViewsWithIds);
                    ProgressBar progressBar = (ProgressBar) bindings[1];
                    RecyclerView recyclerView = (RecyclerView) bindings[2];
                    FilterListBinding binding = new FilterListBinding(component, view, progressBar, recyclerView);
                    binding._dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.progressBar.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case  LAYOUT_VIEWGLITCHLIST: {
                    if(!"layout/view_glitch_list_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_glitch_list is invalid. Received: "));
                    }
                    // Same three-view mapping as the filter list, with GlitchListBinding supplying
                    // the ids.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, GlitchListBinding.sViewsWithIds);
                    ProgressBar progressBar = (ProgressBar) bindings[1];
                    RecyclerView recyclerView = (RecyclerView) bindings[2];
                    GlitchListBinding binding = new GlitchListBinding(component, view, progressBar, recyclerView);
                    binding._dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.progressBar.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case  LAYOUT_VIEWOVERLAYLIST: {
                    if(!"layout/view_overlay_list_0".equals(tag)) {
                        throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for view_overlay_list is invalid. Received: "));
                    }
                    // Same three-view mapping again, with OverlayListBinding supplying the ids.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, OverlayListBinding.sViewsWithIds);
                    ProgressBar progressBar = (ProgressBar) bindings[1];
                    RecyclerView recyclerView = (RecyclerView) bindings[2];
                    OverlayListBinding binding = new OverlayListBinding(component, view, progressBar, recyclerView);
                    binding._dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.progressBar.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                default:
                    break;
            }
        }
        // Reached for layouts outside this module's table and for any local constant without a
        // case. Returning null lets the runtime try the other mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
        // An empty array has no root to inspect, so null is returned before any lookup.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        // For this module's layouts the first view must carry a tag, otherwise this throws. No
        // switch follows, so this overload returns null whenever it does not throw.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    /**
     * Local ids start at 1, so 0 (the SparseIntArray default for a missing key) never names a
     * layout.
     */
    private static final int LAYOUT_FRAGMENTIMAGEFILTER = 1;

    private static final int LAYOUT_ITEMADJUSTLIST = 2;

    private static final int LAYOUT_ITEMFILTERLIST = 3;

    private static final int LAYOUT_ITEMFILTERLISTNONE = 4;

    private static final int LAYOUT_ITEMGLITCHLIST = 5;

    private static final int LAYOUT_ITEMGLITCHLISTNONE = 6;

    private static final int LAYOUT_ITEMOVERLAYLIST = 7;

    private static final int LAYOUT_ITEMOVERLAYLISTNONE = 8;

    private static final int LAYOUT_VIEWADJUSTLIST = 9;

    private static final int LAYOUT_VIEWFILTERCONTROLLER = 10;

    private static final int LAYOUT_VIEWFILTERLIST = 11;

    private static final int LAYOUT_VIEWGLITCHLIST = 12;

    private static final int LAYOUT_VIEWOVERLAYLIST = 13;

    static {
        // Each put links a generated R.layout id to its local constant. A new layout in this
        // module needs an entry here, a constant and a case in getDataBinder, or getDataBinder
        // returns null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.fragment_image_filter, LAYOUT_FRAGMENTIMAGEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_adjust_list, LAYOUT_ITEMADJUSTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_filter_list, LAYOUT_ITEMFILTERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_filter_list_none, LAYOUT_ITEMFILTERLISTNONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_glitch_list, LAYOUT_ITEMGLITCHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_glitch_list_none, LAYOUT_ITEMGLITCHLISTNONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_overlay_list, LAYOUT_ITEMOVERLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.item_overlay_list_none, LAYOUT_ITEMOVERLAYLISTNONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.view_adjust_list, LAYOUT_VIEWADJUSTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.view_filter_controller, LAYOUT_VIEWFILTERCONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.view_filter_list, LAYOUT_VIEWFILTERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.view_glitch_list, LAYOUT_VIEWGLITCHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.imagefilterlib.R.layout.view_overlay_list, LAYOUT_VIEWOVERLAYLIST);
    }
}
