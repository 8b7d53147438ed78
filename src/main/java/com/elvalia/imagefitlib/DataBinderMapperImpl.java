/*
 * Turns an inflated Android layout resource id plus its root view into the matching data binding
 * object. The static table maps each of the fourteen resource ids to a local code from 1 to 14.
 * The single-view getDataBinder looks the id up, checks the root view's tag, and then either calls
 * a binding constructor directly or collects the child views with ViewDataBinding.mapBindings and
 * builds the binding from them. collectDependencies hands back three other mappers, so layouts
 * from other modules can be resolved through those.
 */
package com.elvalia.imagefitlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.imagefit.binding.BackgroundBlurBinding;
import app.imagefit.binding.BackgroundSelectionBinding;
import app.imagefit.binding.BlurItemBinding;
import app.imagefit.binding.BlurLevelBinding;
import app.imagefit.binding.BorderBinding;
import app.imagefit.binding.BottomColorsBindingImpl;
import app.imagefit.binding.ColorItemBinding;
import app.imagefit.binding.GradientItemBinding;
import app.imagefit.binding.GradientsSelectionBindingImpl;
import app.imagefit.binding.ImageFitSelectionBinding;
import app.imagefit.binding.TextureCategoryBinding;
import app.imagefit.binding.TextureItemBinding;
import app.imagefit.binding.TextureSelectionBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView;

import java.util.ArrayList;
import java.util.List;

import app.binding4.BindingIds;
import com.elvalia.imagefitlib.databinding.FragmentImageFitBinding;

/**
 * Mapper whose only shared state is the static lookup table, filled once during class
 * initialisation and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to stay
     * free to mean "not a layout of this mapper".
     */
    private static final int LAYOUT_FRAGMENTIMAGEFIT = 1;

    private static final int LAYOUT_ITEMBACKGROUNDSELECTION = 2;

    private static final int LAYOUT_ITEMCOLORSELECTION = 3;

    private static final int LAYOUT_ITEMGRADIENTSELECTION = 4;

    private static final int LAYOUT_ITEMTEXTUREIMAGE = 5;

    private static final int LAYOUT_ITEMTEXTURENONE = 6;

    private static final int LAYOUT_LAYOUTBACKGROUNDTEXTURESELECTION = 7;

    private static final int LAYOUT_VIEWBACKGROUNDSELECTION = 8;

    private static final int LAYOUT_VIEWBLURSELECTION = 9;

    private static final int LAYOUT_VIEWBORDERSCALE = 10;

    private static final int LAYOUT_VIEWCOLORSELECTION = 11;

    private static final int LAYOUT_VIEWCOMPOUNDIMAGEFIT = 12;

    private static final int LAYOUT_VIEWGRADIENTSELECTION = 13;

    private static final int LAYOUT_VIEWTEXTURESELECTION = 14;

    /**
     * Resource id to local code; the capacity of 14 equals the number of entries put in the static
     * block below, so no regrowth occurs.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // For example, LayoutResources.fragment_image_fit maps to 1, which later selects the
        // LAYOUT_FRAGMENTIMAGEFIT case; a duplicate resource id here would silently overwrite the
        // earlier code.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_image_fit, LAYOUT_FRAGMENTIMAGEFIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_background_selection, LAYOUT_ITEMBACKGROUNDSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_color_selection, LAYOUT_ITEMCOLORSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_gradient_selection, LAYOUT_ITEMGRADIENTSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_texture_image, LAYOUT_ITEMTEXTUREIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_texture_none, LAYOUT_ITEMTEXTURENONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.layout_background_texture_selection, LAYOUT_LAYOUTBACKGROUNDTEXTURESELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_background_selection, LAYOUT_VIEWBACKGROUNDSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_blur_selection, LAYOUT_VIEWBLURSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_border_scale, LAYOUT_VIEWBORDERSCALE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_color_selection, LAYOUT_VIEWCOLORSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_compound_image_fit, LAYOUT_VIEWCOMPOUNDIMAGEFIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_gradient_selection, LAYOUT_VIEWGRADIENTSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_texture_selection, LAYOUT_VIEWTEXTURESELECTION);
    }

    /**
     * Builds the binding for a single root view, or returns null when layoutId is not in the
     * table.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown ids read back as 0 and fail the check below, so they skip straight to the null
        // return without touching the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A root view of a known layout must carry a string tag naming its layout; a missing
            // tag raises a RuntimeException instead of producing a binding.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTIMAGEFIT: {
                    // Only the exact string with the "_0" suffix is accepted; any other tag, for
                    // example another layout's name, throws IllegalArgumentException with the
                    // received tag in the message.
                    if ("layout/fragment_image_fit_0".equals(tag)) {
                        // Only the component and root view are passed, so finding the child views
                        // is left to this binding's constructor.
                        return new FragmentImageFitBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_fit is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBACKGROUNDSELECTION: {
                    if ("layout/item_background_selection_0".equals(tag)) {
                        return new BackgroundBlurBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_background_selection is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOLORSELECTION: {
                    if ("layout/item_color_selection_0".equals(tag)) {
                        // Maps the child views and initializes the binding in place.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, null);
                        // Slot 2 is passed before slot 1, so the constructor's first view argument
                        // comes from the higher index.
                        ColorItemBinding binding = new ColorItemBinding(component, view, (View) bindings[2], (View) bindings[1]);
                        // -1L sets all 64 dirty bits, so the first binding pass evaluates every
                        // expression instead of none.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.colorPreview.setTag(null);
                        binding.colorBorder.setTag(null);
                        // Links the binding to its root view so it can later be fetched from that
                        // view.
                        binding.setRootTag(view);
                        // Requests the first rebind; this comes after the flags and tags are set
                        // so that pass sees a fully built binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_color_selection is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMGRADIENTSELECTION: {
                    if ("layout/item_gradient_selection_0".equals(tag)) {
                        return new GradientItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gradient_selection is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEXTUREIMAGE: {
                    if ("layout/item_texture_image_0".equals(tag)) {
                        return new TextureItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_texture_image is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEXTURENONE: {
                    if ("layout/item_texture_none_0".equals(tag)) {
                        // Four slots; passing BlurItemBinding.viewIds lets views found by id
                        // rather than by tag fill slots as well.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, BlurItemBinding.viewIds);
                        // Slot 0 is cast to CardView here, unlike the other layouts whose root is
                        // a LinearLayout or RelativeLayout; the FrameLayouts go in as slot 2 then
                        // slot 1.
                        BlurItemBinding binding = new BlurItemBinding(component, view, (CardView) bindings[0],
                                (FrameLayout) bindings[2], (FrameLayout) bindings[1], (AppCompatImageView) bindings[3]);
                        binding.dirtyFlags = -1L;
                        // Both tagged views get their tags cleared before the root is re-tagged
                        // with the binding below.
                        binding.cardRoot.setTag(null);
                        binding.contentFrame.setTag(null);
                        // The root view is tagged with the binding directly.
                        view.setTag(BindingIds.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_texture_none is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTBACKGROUNDTEXTURESELECTION: {
                    if ("layout/layout_background_texture_selection_0".equals(tag)) {
                        // Five slots: slot 0 is the root LinearLayout, slots 1 to 4 are two image
                        // views, a TabLayout and a RecyclerView, in constructor order.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, TextureCategoryBinding.viewIds);
                        TextureCategoryBinding binding = new TextureCategoryBinding(component, view, (AppCompatImageView) bindings[1],
                                (AppCompatImageView) bindings[2], (TabLayout) bindings[3], (RecyclerView) bindings[4]);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_background_texture_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBACKGROUNDSELECTION: {
                    if ("layout/view_background_selection_0".equals(tag)) {
                        // Six slots, but the constructor takes them in the order 5, 2, 3, 1, 4, so
                        // the slot numbers track positions in the layout, not argument positions.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, BackgroundSelectionBinding.viewIds);
                        // Each cast fails with ClassCastException if the layout puts a different
                        // view type at that slot, for example anything but a BlurSelectionView at
                        // slot 5.
                        BackgroundSelectionBinding binding = new BackgroundSelectionBinding(component, view, (BlurSelectionView) bindings[5],
                                (ColorSelectionView) bindings[2], (GradientSelectionView) bindings[3], (RecyclerView) bindings[1],
                                (ImageTextureSelectionView) bindings[4]);
                        binding.dirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_background_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBLURSELECTION: {
                    if ("layout/view_blur_selection_0".equals(tag)) {
                        // Five slots; slot 1 is read as a RelativeLayout, while only slots 2 to 4
                        // are handed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, BlurLevelBinding.viewIds);
                        // The cast still runs, so a view of any other type at slot 1 throws here.
                        RelativeLayout container = (RelativeLayout) bindings[1];
                        BlurLevelBinding binding = new BlurLevelBinding(component, view, (AppCompatImageView) bindings[2],
                                (AppCompatImageView) bindings[3], (AppCompatSeekBar) bindings[4]);
                        binding.dirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_blur_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBORDERSCALE: {
                    if ("layout/view_border_scale_0".equals(tag)) {
                        // Four slots with the border layout's id array; slot 1 is cast to
                        // RelativeLayout, slots 2 and 3 become the seek bar and text view.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, BorderBinding.viewIds);
                        RelativeLayout container = (RelativeLayout) bindings[1];
                        BorderBinding binding = new BorderBinding(component, view, (AppCompatSeekBar) bindings[2],
                                (AppCompatTextView) bindings[3]);
                        binding.dirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_border_scale is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORSELECTION: {
                    if ("layout/view_color_selection_0".equals(tag)) {
                        // This binding class exposes its id array as sViewsWithIds and its flags
                        // as mDirtyFlags, not viewIds and dirtyFlags as the other classes do.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, BottomColorsBindingImpl.sViewsWithIds);
                        // Slots 1 and 2 are image views and slot 3 is the list, passed in index
                        // order.
                        BottomColorsBindingImpl binding = new BottomColorsBindingImpl(component, view, (AppCompatImageView) bindings[1],
                                (AppCompatImageView) bindings[2], (RecyclerView) bindings[3]);
                        binding.mDirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_color_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOMPOUNDIMAGEFIT: {
                    if ("layout/view_compound_image_fit_0".equals(tag)) {
                        // As with the fragment layout, only the component and root view reach the
                        // constructor.
                        return new ImageFitSelectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_compound_image_fit is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWGRADIENTSELECTION: {
                    if ("layout/view_gradient_selection_0".equals(tag)) {
                        // Same shape as the color selection case: four slots, two image views at 1
                        // and 2, a RecyclerView at 3.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, GradientsSelectionBindingImpl.sViewsWithIds);
                        GradientsSelectionBindingImpl binding = new GradientsSelectionBindingImpl(component, view,
                                (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (RecyclerView) bindings[3]);
                        binding.mDirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_gradient_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEXTURESELECTION: {
                    if ("layout/view_texture_selection_0".equals(tag)) {
                        // Four slots; slots 1 to 3 are cast to locals, so a wrong view type at any
                        // of them throws ClassCastException before the binding is built.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, TextureSelectionBinding.viewIds);
                        AppCompatImageView endImageView = (AppCompatImageView) bindings[2];
                        AppCompatImageView startImageView = (AppCompatImageView) bindings[1];
                        RecyclerView recyclerView = (RecyclerView) bindings[3];
                        // The constructor takes the root view, the number 0 and the component, in
                        // that order; none of the cast locals are passed to it.
                        TextureSelectionBinding binding = new TextureSelectionBinding(view, 0, component);
                        // All dirty bits are set here as well, before the root tag and the first
                        // rebind.
                        binding.dirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_texture_selection is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is absent from the table; every known id returns a binding or
        // throws inside the switch.
        return null;
    }

    /**
     * Variant for a layout inflated into several root views; it returns null on every path and
     * only adds the tag check on the first view of a known layout.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns early, which keeps views[0] below from going out of bounds.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root view's tag is read; the other views are never examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Lists the mappers of the modules this one depends on, so layout ids not found in this table
     * can be looked up there.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 3 equals the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // Mapper from the data binding library's base adapters module, followed by two mappers
        // from other modules of this program.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        // A new list and new mapper instances are created on each call; nothing is cached.
        return result;
    }
}
