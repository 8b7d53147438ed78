/*
 * Resolves the sticker keyboard module's data-binding layouts, including the native ad page, to
 * binding objects. Each layout resource id maps through a static table to a local number from 1 to
 * 10, and getDataBinder checks the root view's tag for that layout before building the binding.
 * Inline builds map the tagged views, set all dirty bits, clear the layout tags, attach the
 * binding to the root and invalidate it, while the other cases return a binding built from the
 * component and the root alone. collectDependencies lists the market library mapper alongside the
 * three shared ones.
 */
package net.elvalia.stickerkeyboardlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.j_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.DorvoNiaTabView;
import net.elvalia.stickerkeyboardlib.util.view.SquareLayout;

import keyboardres.LayoutResources;

import ui.binding.StickerCollectionBindingImpl;
import keyboardbinding.FragmentNativeAdBinding;
import keyboardbinding.FragmentStickerKeyboardBinding;
import keyboardbinding.ItemCollectionDownloadingBinding;
import keyboardbinding.ItemCollectionFetchingBinding;
import keyboardbinding.ItemCollectionHeaderBinding;
import keyboardbinding.ItemCollectionLoadingBinding;
import keyboardbinding.ItemCollectionNotDownloadedBinding;
import keyboardbinding.ItemStickerCollectionBinding;
import keyboardbinding.ViewKeyboardTabItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Numbering starts at 1 because SparseIntArray.get returns 0 for absent keys, which the lookup
     * treats as not owned by this module.
     */
    private static final int LAYOUT_FRAGMENTSTICKERCOLLECTION = 1;

    private static final int LAYOUT_FRAGMENTSTICKERKEYBOARD = 2;

    private static final int LAYOUT_ITEMCOLLECTIONDOWNLOADING = 3;

    private static final int LAYOUT_ITEMCOLLECTIONFETCHING = 4;

    private static final int LAYOUT_ITEMCOLLECTIONHEADER = 5;

    private static final int LAYOUT_ITEMCOLLECTIONLOADING = 6;

    private static final int LAYOUT_ITEMCOLLECTIONNOTDOWNLOADED = 7;

    private static final int LAYOUT_ITEMSTICKERCOLLECTION = 8;

    private static final int LAYOUT_VIEWKEYBOARDTABITEM = 9;

    /** The native ad page's layout (StickerNativeAdFragment), which the list above lacked. */
    private static final int LAYOUT_FRAGMENTNATIVEAD = 10;

    /**
     * The 9 is only an initial capacity; the static block puts ten entries and SparseIntArray
     * grows to hold the tenth.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_sticker_collection, LAYOUT_FRAGMENTSTICKERCOLLECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_sticker_keyboard, LAYOUT_FRAGMENTSTICKERKEYBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_collection_downloading, LAYOUT_ITEMCOLLECTIONDOWNLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_collection_fetching, LAYOUT_ITEMCOLLECTIONFETCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_collection_header, LAYOUT_ITEMCOLLECTIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_collection_loading, LAYOUT_ITEMCOLLECTIONLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_collection_not_downloaded, LAYOUT_ITEMCOLLECTIONNOTDOWNLOADED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_sticker_collection, LAYOUT_ITEMSTICKERCOLLECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.view_keyboard_tab_item, LAYOUT_VIEWKEYBOARDTABITEM);
        // The native ad layout is registered last but is an ordinary key, found like any other;
        // its case sits before LAYOUT_VIEWKEYBOARDTABITEM in the switch, which has no effect on
        // matching.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_native_ad, LAYOUT_FRAGMENTNATIVEAD);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Four mappers, the last being the market library mapper, whose own dependency list
        // repeats the first three entries here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
        result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a view from view_keyboard_tab_item maps to 9 and a view from fragment_native_ad
        // to 10, while an id from another module maps to 0 and skips straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout with an untagged root fails here with a RuntimeException before any
            // case is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTSTICKERCOLLECTION: {
                    // Only the exact tag for variant 0 of this layout passes; a mismatch raises
                    // IllegalArgumentException.
                    if (!"layout/fragment_sticker_collection_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_sticker_collection is invalid. Received: "));
                    }
                    Object viewsWithIds = StickerCollectionBindingImpl.viewIdMap;
                    // Three slots: root RelativeLayout at 0, RecyclerView at 1 and the tab view at
                    // 2, positioned through the static viewIdMap table.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, StickerCollectionBindingImpl.viewIdMap);
                    RecyclerView recyclerView = (RecyclerView) bindings[1];
                    DorvoNiaTabView dorvoNiaTabView = (DorvoNiaTabView) bindings[2];
                    StickerCollectionBindingImpl binding = new StickerCollectionBindingImpl(component, view, recyclerView, dorvoNiaTabView);
                    // All bits are set, so every expression is dirty until the first rebind
                    // scheduled by invalidateAll below.
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_FRAGMENTSTICKERKEYBOARD: {
                    if (!"layout/fragment_sticker_keyboard_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_sticker_keyboard is invalid. Received: "));
                    }
                    Object viewsWithIds = FragmentStickerKeyboardBinding.viewsWithIds;
                    // Six slots with the root LinearLayout at index 0.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, FragmentStickerKeyboardBinding.viewsWithIds);
                    AppCompatImageView actionImageView = (AppCompatImageView) bindings[4];
                    LinearLayout linearLayout = (LinearLayout) bindings[3];
                    AppCompatImageView iconImageView = (AppCompatImageView) bindings[1];
                    TabLayout tabLayout = (TabLayout) bindings[2];
                    ViewPager viewPager = (ViewPager) bindings[5];
                    // Arguments go by role, not slot index: actionImageView from slot 4 comes
                    // before iconImageView from slot 1.
                    FragmentStickerKeyboardBinding binding = new FragmentStickerKeyboardBinding(component, view, actionImageView, iconImageView, tabLayout, viewPager);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_ITEMCOLLECTIONDOWNLOADING: {
                    if (!"layout/item_collection_downloading_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_collection_downloading is invalid. Received: "));
                    }
                    // Built from the component and root only; nothing is mapped or cleared here,
                    // and the same holds for the other direct returns in this switch.
                    return new ItemCollectionDownloadingBinding(component, view);
                }
                case LAYOUT_ITEMCOLLECTIONFETCHING: {
                    if (!"layout/item_collection_fetching_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_collection_fetching is invalid. Received: "));
                    }
                    return new ItemCollectionFetchingBinding(component, view);
                }
                case LAYOUT_ITEMCOLLECTIONHEADER: {
                    if (!"layout/item_collection_header_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_collection_header is invalid. Received: "));
                    }
                    return new ItemCollectionHeaderBinding(component, view);
                }
                case LAYOUT_ITEMCOLLECTIONLOADING: {
                    if (!"layout/item_collection_loading_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_collection_loading is invalid. Received: "));
                    }
                    return new ItemCollectionLoadingBinding(component, view);
                }
                case LAYOUT_ITEMCOLLECTIONNOTDOWNLOADED: {
                    if (!"layout/item_collection_not_downloaded_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_collection_not_downloaded is invalid. Received: "));
                    }
                    return new ItemCollectionNotDownloadedBinding(component, view);
                }
                case LAYOUT_ITEMSTICKERCOLLECTION: {
                    if (!"layout/item_sticker_collection_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_sticker_collection is invalid. Received: "));
                    }
                    // Two slots and no id table: root SquareLayout at 0 and the sticker image at
                    // 1, both of which get their tags cleared below.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                    AppCompatImageView stickerImageView = (AppCompatImageView) bindings[1];
                    ItemStickerCollectionBinding binding = new ItemStickerCollectionBinding(component, view, stickerImageView);
                    binding.dirtyFlags = -1L;
                    binding.stickerImageView.setTag(null);
                    ((SquareLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_FRAGMENTNATIVEAD: {
                    if (!"layout/fragment_native_ad_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_native_ad is invalid. Received: "));
                    }
                    // Like the item cases, the native ad binding is returned straight from its
                    // constructor with no mapping here.
                    return new FragmentNativeAdBinding(component, view);
                }
                case LAYOUT_VIEWKEYBOARDTABITEM: {
                    if (!"layout/view_keyboard_tab_item_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for view_keyboard_tab_item is invalid. Received: "));
                    }
                    // Three slots and no id table: root RelativeLayout at 0, tab image at 1 and
                    // indicator view at 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, null);
                    AppCompatImageView tabImageView = (AppCompatImageView) bindings[1];
                    View tabIndicatorView = (View) bindings[2];
                    // This constructor takes the root first and the component last, with the
                    // indicator before the image, unlike the other bindings built in this mapper.
                    ViewKeyboardTabItemBinding binding = new ViewKeyboardTabItemBinding(view, tabIndicatorView, tabImageView, component);
                    binding.dirtyFlags = -1L;
                    // Tags are cleared on all three mapped views (image, root and indicator)
                    // before the binding is attached to the root.
                    binding.tabImageView.setTag(null);
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.tabIndicatorView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            }
        }
        // Reached for any id outside the lookup table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Validation only: throws when the first view of a known layout lacks a tag, and otherwise
        // returns null for every id.
        if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
