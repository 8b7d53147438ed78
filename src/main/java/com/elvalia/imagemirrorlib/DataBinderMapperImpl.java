/*
 * Maps Android data-binding layout ids for the mirror screens to their generated binding classes.
 * getDataBinder converts a resource layout id into one of three local constants and rejects a view
 * with no tag. It then accepts only the one "layout/..._0" tag expected for that layout. The
 * fragment and list layouts map the view tree into an array, build the binding from selected
 * slots, clear tags, attach the root and invalidate everything once. The preview item layout is
 * built directly from the view.
 */
package com.elvalia.imagemirrorlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.runtime.j_2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mirror2.MirrorFragmentBindingImpl;
import app.mirror2.MirrorItemBinding;
import app.mirror2.MirrorListBindingImpl;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView;
import com.elvalia.imagemirrorlib.ui.view.MirrorView;
import com.elvalia.imagemirrorlib.util.view.NonSwipeViewPager;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    private static final int LAYOUT_FRAGMENTIMAGEMIRROR = 1;

    private static final int LAYOUT_ITEMMIRRORPREVIEW = 2;

    private static final int LAYOUT_VIEWMIRRORLISTVIEW = 3;

    /**
     * Values run 1 to 3. A missing key reads back as 0 from SparseIntArray.get, and the > 0 test
     * in getDataBinder relies on that.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_mirror, LAYOUT_FRAGMENTIMAGEMIRROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mirror_preview, LAYOUT_ITEMMIRRORPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mirror_list_view, LAYOUT_VIEWMIRRORLISTVIEW);
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unregistered layout id yields 0 here and ends at return null, without the tag being
        // read.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A view with no tag fails with a RuntimeException before any case is chosen, so a
            // view must come from a data-binding inflation to reach a case.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTIMAGEMIRROR: {
                    // A tag that differs from this string, even under the right layout id, reaches
                    // the IllegalArgumentException below, which reports the tag it received.
                    if ("layout/fragment_image_mirror_0".equals(tag)) {
                        // Sixteen slots are mapped, slot 0 being the root RelativeLayout. Each
                        // cast index below must line up with the layout and viewIdMap, or the cast
                        // throws ClassCastException.
                        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 16, null, MirrorFragmentBindingImpl.viewIdMap);
                        AppBarLayout appBarLayout = (AppBarLayout) bindings[6];
                        PhShimmerBannerAdView bannerAdView = (PhShimmerBannerAdView) bindings[12];
                        CardView cardView = (CardView) bindings[11];
                        AppCompatImageView actionImageView = (AppCompatImageView) bindings[8];
                        AppCompatImageView previewImageView = (AppCompatImageView) bindings[1];
                        RelativeLayout toolbarLayout = (RelativeLayout) bindings[7];
                        LinearLayout optionsLayout = (LinearLayout) bindings[10];
                        LinearLayout bottomLayout = (LinearLayout) bindings[14];
                        RelativeLayout bannerContainer = (RelativeLayout) bindings[13];
                        MirrorListView mirrorListView = (MirrorListView) bindings[4];
                        MirrorListView secondaryMirrorListView = (MirrorListView) bindings[5];
                        MirrorView mirrorView = (MirrorView) bindings[2];
                        TabLayout tabLayout = (TabLayout) bindings[3];
                        AppCompatTextView titleTextView = (AppCompatTextView) bindings[9];
                        NonSwipeViewPager viewPager = (NonSwipeViewPager) bindings[15];
                        // Only ten of the mapped views are passed, in the constructor's own order
                        // rather than slot order. For example, actionImageView from slot 8 comes
                        // before previewImageView from slot 1.
                        MirrorFragmentBindingImpl binding = new MirrorFragmentBindingImpl(bindingComponent, view, actionImageView, previewImageView, optionsLayout, mirrorListView, secondaryMirrorListView, mirrorView, tabLayout, viewPager);
                        // All dirty bits are set, so the first invalidateAll() call evaluates every binding
                        // expression.
                        binding.dirtyFlags = -1L;
                        // Clears the tags of the views the binding holds as fields, plus the root,
                        // after mapBindings has located them. These fields are only usable because
                        // the constructor call has already run.
                        binding.saveButton.setTag(null);
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.bottomContainer.setTag(null);
                        binding.mirrorListHorizontal.setTag(null);
                        binding.mirrorListVertical.setTag(null);
                        binding.mirrorView.setTag(null);
                        // setRootTag(view) must run before invalidateAll(), so the first pass runs against the attached
                        // root view.
                        binding.setRootTag(view);
                        // With every dirty bit set, this first pass runs all binding expressions
                        // once against the root attached just above.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_image_mirror is invalid. Received: "));
                }
                case LAYOUT_ITEMMIRRORPREVIEW: {
                    if ("layout/item_mirror_preview_0".equals(tag)) {
                        // Built from the component and view alone, with no array mapping or
                        // invalidation here.
                        return new MirrorItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for item_mirror_preview is invalid. Received: "));
                }
                case LAYOUT_VIEWMIRRORLISTVIEW: {
                    if ("layout/view_mirror_list_view_0".equals(tag)) {
                        // Two slots: slot 0 is the root LinearLayout and slot 1 the RecyclerView
                        // passed to the binding.
                        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, MirrorListBindingImpl.sViewsWithIds);
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        MirrorListBindingImpl binding = new MirrorListBindingImpl(bindingComponent, view, recyclerView);
                        // This binding names its flag field mDirtyFlags. Setting it to -1L marks
                        // all bits dirty, as in the fragment case.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for view_mirror_list_view is invalid. Received: "));
                }
            }
        }
        // Reached only for layout ids not in the lookup table.
        return null;
    }

    /**
     * Multi-root variant. An empty array returns null; otherwise only the first view's tag is
     * checked for null. Every path returns null, since none of the three layouts is built here.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns a new two-element list on each call: the base adapters mapper and one other module's
     * mapper.
     */
    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return result;
    }
}
