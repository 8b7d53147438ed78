/*
 * Resolves an inflated root view to its generated binding for the three layouts of this module,
 * and lists other modules' mappers so a merged lookup can reach their layouts too. A layout
 * resource id is first translated through layoutIds to a local case number. Ids not in the table
 * give 0, and the lookup returns null. For a known id, the root view's tag must name the same
 * layout, or the call throws rather than building a binding of the wrong shape.
 */
package com.elvalia.imageposterlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.runtime.j_2;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ItemCardBindingImpl;
import app.binding2.PosterListBindingImpl;
import com.elvalia.imageposterlib.databinding.FragmentImagePosterBinding;

import java.util.ArrayList;
import java.util.List;

import posterres.R;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local case numbers 1 to 3 used by the switch
     * below; SparseIntArray.get returns 0 for a missing key, so 0 is never a case.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.fragment_image_poster, 1);
        layoutIds.put(R.layout.item_poster_image, 2);
        layoutIds.put(R.layout.poster_layout_item_selection, 3);
    }

    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Each listed mapper resolves layouts from its own module, so layouts absent from
        // layoutIds can still be bound through the merged lookup.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // With no tag there is nothing to check the layout against, so the call fails instead
            // of returning a binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    // Only the _0 variant of the layout name is accepted; any other tag value
                    // reaches the IllegalArgumentException below.
                    if("layout/fragment_image_poster_0".equals(tag)) {
                        return new FragmentImagePosterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_image_poster is invalid. Received: "));
                }
                case 2: {
                    if("layout/item_poster_image_0".equals(tag)) {
                        return new ItemCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for item_poster_image is invalid. Received: "));
                }
                case 3: {
                    if("layout/poster_layout_item_selection_0".equals(tag)) {
                        // mapBindings walks the view tree into a 2-slot array; slot 0 is cast to
                        // the root LinearLayout and slot 1 to the RecyclerView, so the casts
                        // depend on that order.
                        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, PosterListBindingImpl.sViewsWithIds);
                        PosterListBindingImpl binding = new PosterListBindingImpl(bindingComponent, view, ((RecyclerView) bindings[1]));
                        // All bits set marks every binding expression dirty, so the first invalidateAll() call
                        // evaluates them all.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Attaches the binding to its root view before the first execution in invalidateAll().
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(j_2.f(tag, "The tag for poster_layout_item_selection is invalid. Received: "));
                }
            }
        }
        // Null here means this mapper has no binding for the given layout id.
        return null;
    }

    /**
     * The multi-root overload never builds a binding: both paths return null, and for a known
     * layout it only throws when the first view lacks a tag.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
