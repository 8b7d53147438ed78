/*
 * Resolves this market module's data-binding layouts to binding objects. A static table translates
 * each layout resource id into a local number from 1 to 8, and getDataBinder switches on that
 * number, checks the root view's layout tag, then builds the matching binding. The bindings built
 * inline follow a fixed order: map the tagged views, construct the binding, set every dirty bit,
 * clear the layout tags, attach the binding to the root and invalidate it. Ids missing from the
 * table yield null, and collectDependencies lists the other mappers this module relies on.
 */
package net.elvalia.marketlibrary;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.j_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import marketres.LayoutResources;

import java.util.ArrayList;
import java.util.List;

import marketbinding.FragmentFontsBinding;
import marketbinding.FragmentMainMarketBinding;
import marketbinding.FragmentMarketBinding;
import marketbinding.MarketDetailBinding;
import app.market.binding.StickerDetailBinding;
import marketbinding.FragmentStickersBinding;
import app.market.binding.FontItemBinding;
import marketbinding.StickerItemBinding;


public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean the layout is not owned here.
     */
    private static final int LAYOUT_FRAGMENTFONTS = 1;

    private static final int LAYOUT_FRAGMENTMAINMARKET = 2;

    private static final int LAYOUT_FRAGMENTMARKET = 3;

    private static final int LAYOUT_FRAGMENTMARKETDETAIL = 4;

    private static final int LAYOUT_FRAGMENTSTICKERMARKETDETAIL = 5;

    private static final int LAYOUT_FRAGMENTSTICKERS = 6;

    private static final int LAYOUT_ITEMFONTS = 7;

    private static final int LAYOUT_ITEMSTICKER = 8;

    /**
     * Keyed by layout resource id, with eight entries, one per constant above, filled once by the
     * static block before any lookup.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_fonts, LAYOUT_FRAGMENTFONTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_main_market, LAYOUT_FRAGMENTMAINMARKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_market, LAYOUT_FRAGMENTMARKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_market_detail, LAYOUT_FRAGMENTMARKETDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_sticker_market_detail, LAYOUT_FRAGMENTSTICKERMARKETDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.fragment_stickers, LAYOUT_FRAGMENTSTICKERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_fonts, LAYOUT_ITEMFONTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.item_sticker, LAYOUT_ITEMSTICKER);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a view inflated from fragment_fonts gives localizedLayoutId 1 and reaches the
        // first case, while an id from another module gives 0 and falls through to the null
        // return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Every layout here is expected to carry its layout tag on the root view, so an
            // untagged view fails at once with a RuntimeException instead of being matched.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTFONTS: {
                    // The tag must equal the exact string for this layout and variant 0; any other
                    // tag, such as one from a different layout passed with this id, raises
                    // IllegalArgumentException.
                    if (!"layout/fragment_fonts_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_fonts is invalid. Received: "));
                    }
                    Object viewsWithIds = FragmentFontsBinding.viewsWithIds;
                    // Requests two slots: index 0 holds the root LinearLayout and index 1 the
                    // RecyclerView, placed through the static viewsWithIds table.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, FragmentFontsBinding.viewsWithIds);
                    RecyclerView recyclerView = (RecyclerView) bindings[1];
                    FragmentFontsBinding binding = new FragmentFontsBinding(component, view, recyclerView);
                    // -1L sets all bits of dirtyFlags, so every binding expression counts as
                    // changed until the first rebind.
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    // Stores the binding on the root view so later lookups for this view return
                    // this same binding; invalidateAll then schedules the first evaluation.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_FRAGMENTMAINMARKET: {
                    if (!"layout/fragment_main_market_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_main_market is invalid. Received: "));
                    }
                    // One slot and no id table: only the root FrameLayout is mapped, at index 0.
                    FrameLayout rootLayout = (FrameLayout) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    FragmentMainMarketBinding binding = new FragmentMainMarketBinding(component, view, rootLayout);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    // Registers the binding on its root view.
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_FRAGMENTMARKET: {
                    if (!"layout/fragment_market_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_market is invalid. Received: "));
                    }
                    Object viewsWithIds = FragmentMarketBinding.viewsWithIds;
                    // Six slots: index 0 is the root CoordinatorLayout and indices 1 to 5 hold the
                    // views cast below.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, FragmentMarketBinding.viewsWithIds);
                    AppCompatImageView imageView = (AppCompatImageView) bindings[4];
                    LinearLayout linearLayout = (LinearLayout) bindings[1];
                    TabLayout tabLayout = (TabLayout) bindings[2];
                    Toolbar toolbar = (Toolbar) bindings[3];
                    ViewPager viewPager = (ViewPager) bindings[5];
                    FragmentMarketBinding binding = new FragmentMarketBinding(component, view, imageView, linearLayout, tabLayout, viewPager);
                    binding.dirtyFlags = -1L;
                    // Clears the layout tags of the content layout, the root and the tab layout
                    // before the binding is attached.
                    binding.contentLayout.setTag(null);
                    ((CoordinatorLayout) bindings[0]).setTag(null);
                    binding.tabLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_FRAGMENTMARKETDETAIL: {
                    if (!"layout/fragment_market_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_market_detail is invalid. Received: "));
                    }
                    // This binding's constructor takes only the component and the root, so nothing
                    // is mapped or cleared here before it is returned; the same holds for the
                    // other direct returns below.
                    return new MarketDetailBinding(component, view);
                }
                case LAYOUT_FRAGMENTSTICKERMARKETDETAIL: {
                    if (!"layout/fragment_sticker_market_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_sticker_market_detail is invalid. Received: "));
                    }
                    return new StickerDetailBinding(component, view);
                }
                case LAYOUT_FRAGMENTSTICKERS: {
                    if (!"layout/fragment_stickers_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for fragment_stickers is invalid. Received: "));
                    }
                    Object viewsWithIds = FragmentStickersBinding.viewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, FragmentStickersBinding.viewsWithIds);
                    RecyclerView recyclerView = (RecyclerView) bindings[1];
                    FragmentStickersBinding binding = new FragmentStickersBinding(component, view, recyclerView);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case LAYOUT_ITEMFONTS: {
                    if (!"layout/item_fonts_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_fonts is invalid. Received: "));
                    }
                    return new FontItemBinding(component, view);
                }
                case LAYOUT_ITEMSTICKER: {
                    if (!"layout/item_sticker_0".equals(tag)) {
                        throw new IllegalArgumentException(j_2.f(tag, "The tag for item_sticker is invalid. Received: "));
                    }
                    return new StickerItemBinding(component, view);
                }
            }
        }
        // Reached for any id outside the lookup table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form only validates: it throws when the first view of a known layout has no
        // tag, and otherwise returns null for known and unknown ids alike.
        if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Three mappers, for the library base adapters, the core module and the fonts library; the
        // capacity of 3 matches the three adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
        return result;
    }
}
