/*
 * Turns a layout resource id into a data binding for an inflated view. A SparseIntArray maps each
 * supported R.layout id to a private positive key. The single-view getDataBinder switches on that
 * key, checks the root view's tag and builds a FrameContainerBindingImpl for fragment_drip. The
 * array overload only checks the first view's tag and returns null. collectDependencies returns
 * six other mappers for layouts this table does not hold.
 */
package com.elvalia.imagedriplib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.drip.binding.FrameContainerBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the drip layouts to their bindings. The cases of the layouts whose bindings still wait,
 * and the constants they use, wait in src/pending/java (DataBinderMapperImpl.2.java); each goes
 * back as its binding comes in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Must stay above zero: SparseIntArray.get returns 0 for an absent key, and getDataBinder
     * treats only results above 0 as known layouts.
     */
    private static final int LAYOUT_FRAGMENTDRIP = 6;

    /**
     * Filled once in the static block below; any id not put here reads back as 0.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

    static {
        layoutIdLookup.put(R.layout.fragment_drip, LAYOUT_FRAGMENTDRIP);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For an unknown layoutId this is 0, so the method skips the switch and returns null at
        // the end.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag is an error, not an unknown layout, so it
            // throws instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTDRIP: {
                    // Only the exact tag "layout/fragment_drip_0" is accepted; any other non-null
                    // tag falls through to the IllegalArgumentException below.
                    if ("layout/fragment_drip_0".equals(tag)) {
                        // Asks mapBindings for one slot and casts slot 0 to FrameLayout; a view of
                        // another type there fails here with ClassCastException.
                        FrameLayout container = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
                        FrameContainerBindingImpl binding = new FrameContainerBindingImpl(bindingComponent, view, container);
                        // -1L sets every bit, so every binding expression counts as changed before
                        // the first bind.
                        binding.dirtyFlags = -1L;
                        binding.frameContainer.setTag(null);
                        // Stores the binding on the root under the library's dataBinding id, so
                        // later lookups for this view find this instance.
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_drip is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards views[0] below; an empty array yields null rather than an index exception.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // For a known layout only a missing tag is checked; with a tag present the method still
        // returns null, since no multi-root case exists here.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }
}
