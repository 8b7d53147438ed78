/*
 * Maps Android data-binding layout ids for the fx screens to their generated binding classes, so a
 * view inflated from one of these layouts gets a matching ViewDataBinding. A layout id is first
 * turned into a small local constant through a static table. The view's tag is then checked
 * against one expected "layout/..._0" string before a binding is built. Two layouts build their
 * binding straight from the view, while the other two first map the view tree into an array, set
 * every dirty flag and run a first invalidation. collectDependencies lists the mappers of other
 * modules alongside this one.
 */
package com.elvalia.imagefxlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import app.ui.binding.CategoryListBindingImpl;
import app.ui.binding.ImageFxBindingImpl;
import fxbinding.ItemFxImageBinding;
import app.ui.binding.PreviewItemBindingImpl;

import com.elvalia.imagefxlib.selection.ImageSolsaTraView;
import com.elvalia.imagefxlib.view.OverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    private static final int LAYOUT_FRAGMENTLIGHTFX = 1;

    private static final int LAYOUT_ITEMFXIMAGE = 2;

    private static final int LAYOUT_ITEMFXNONE = 3;

    private static final int LAYOUT_LAYOUTFXSELECTION = 4;

    /**
     * Keyed by resource layout id and valued 1 to 4. SparseIntArray.get returns 0 for a key that
     * was never put, which is why getDataBinder tests for a value above 0 rather than checking for
     * presence.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_light_fx, LAYOUT_FRAGMENTLIGHTFX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_fx_image, LAYOUT_ITEMFXIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_fx_none, LAYOUT_ITEMFXNONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_fx_selection, LAYOUT_LAYOUTFXSELECTION);
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id not put in the table comes back as 0 and goes straight to the final return
        // null, without reading the tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag alone tells which layout variant was inflated. A view with no tag cannot be
            // matched and fails here with a RuntimeException before any case is tried.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTLIGHTFX: {
                    // Only this exact tag string is accepted. Any other tag under this layout id
                    // falls through to the IllegalArgumentException below, whose message carries
                    // the tag that was received.
                    if("layout/fragment_light_fx_0".equals(tag)) {
                        // mapBindings walks the view tree into a 10-slot array, with slot 0 the
                        // root LinearLayout. Each cast below depends on the slot order given by
                        // the layout and sViewsWithIds, so a shifted index would throw
                        // ClassCastException.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 10, null, ImageFxBindingImpl.sViewsWithIds);
                        RelativeLayout selectionContainer = (RelativeLayout) bindings[6];
                        ImageSolsaTraView selectionView = (ImageSolsaTraView) bindings[9];
                        AppCompatImageView saveImageView = (AppCompatImageView) bindings[8];
                        AppCompatImageView closeImageView = (AppCompatImageView) bindings[7];
                        AppCompatImageView compareImageView = (AppCompatImageView) bindings[5];
                        RelativeLayout overlayContainer = (RelativeLayout) bindings[3];
                        OverlayView overlayView = (OverlayView) bindings[1];
                        RewardedAndPlusView rewardedAndPlusView = (RewardedAndPlusView) bindings[2];
                        AppCompatSeekBar opacitySeekBar = (AppCompatSeekBar) bindings[4];
                        // The constructor takes the views in its own parameter order, which
                        // differs from the slot order. For example, selectionView comes from slot
                        // 9 but is the first view argument.
                        ImageFxBindingImpl binding = new ImageFxBindingImpl(bindingComponent, view, selectionView, saveImageView, closeImageView, compareImageView, overlayView, rewardedAndPlusView, opacitySeekBar);
                        // All dirty bits are set, so the first invalidateAll() call runs every binding
                        // expression once.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // setRootTag(view) must run before invalidateAll(), so the first pass runs against the attached
                        // root view.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_light_fx is invalid. Received: "));
                }
                case  LAYOUT_ITEMFXIMAGE: {
                    if("layout/item_fx_image_0".equals(tag)) {
                        // No tree mapping, dirty-flag step or invalidation happens here; the
                        // binding is built from the component and the view alone.
                        return new ItemFxImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_fx_image is invalid. Received: "));
                }
                case  LAYOUT_ITEMFXNONE: {
                    if("layout/item_fx_none_0".equals(tag)) {
                        // Five slots: slot 0 is the root RelativeLayout, slot 1 the content frame,
                        // and slots 2 to 4 the card, the selected frame and the image.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, null, PreviewItemBindingImpl.sViewsWithIds);
                        CardView cardView = (CardView) bindings[2];
                        FrameLayout selectedFrame = (FrameLayout) bindings[3];
                        FrameLayout contentFrame = (FrameLayout) bindings[1];
                        AppCompatImageView noneImageView = (AppCompatImageView) bindings[4];
                        PreviewItemBindingImpl binding = new PreviewItemBindingImpl(bindingComponent, view, selectedFrame, contentFrame, noneImageView);
                        binding.dirtyFlags = -1L;
                        // Both the content frame and the root lose their tags after mapping,
                        // before setRootTag and the first invalidateAll pass.
                        contentFrame.setTag(null);
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for item_fx_none is invalid. Received: "));
                }
                case  LAYOUT_LAYOUTFXSELECTION: {
                    if("layout/layout_fx_selection_0".equals(tag)) {
                        return new CategoryListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for layout_fx_selection is invalid. Received: "));
                }
            }
        }
        // Reached only for layout ids absent from the lookup table.
        return null;
    }

    /**
     * Variant for layouts whose root is several views. An empty array gives null; otherwise only
     * the first view's tag is checked for null. Every path then returns null, since no case here
     * builds a binding for any of the four layouts.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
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

    /**
     * Builds a fresh list of four mappers on each call: the base adapters plus the mappers of
     * three other modules, in the order added.
     */
    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }
}
