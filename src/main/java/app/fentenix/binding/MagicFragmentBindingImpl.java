/*
 * Concrete binding for the magic screen. mapBindings collects the layout's views into a 12-slot
 * array, and the constructor hands those slots to the base class. setMagic and invalidateAll set
 * bits in dirtyFlags and request a rebind. executeBindings then clears the bits under the lock and
 * updates the banner container and the intensity seek bar from the current state. Visibility
 * depends only on whether the selected index points at a magic item.
 */
package app.fentenix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.elvalia.fentenix.ui.magic.ItemViewState;
import com.elvalia.fentenix.ui.magic.MagicFragmentViewState;
import com.elvalia.fentenix.ui.magic.MagicItemViewState;
import com.elvalia.fentenix.ui.magic.MagicView;
import com.elvalia.fentenix.util.toggleswitch.ToggleSwitch;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import magicres.ViewIds;

public final class MagicFragmentBindingImpl extends MagicFragmentBinding {
  /**
   * Maps each layout view id to its slot in the array mapBindings fills. Slots 0 to 2 (root,
   * container, seek bar) are absent here, and the constructor clears the tags of those three
   * views.
   */
  public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

  static {
    VIEW_ID_INDEXES.put(ViewIds.cardBannerAd, 3);
    VIEW_ID_INDEXES.put(ViewIds.bannerAd, 4);
    VIEW_ID_INDEXES.put(ViewIds.magicView, 5);
    VIEW_ID_INDEXES.put(ViewIds.toggle_switch_mode, 6);
    VIEW_ID_INDEXES.put(ViewIds.rewardedAndPlusView, 7);
    VIEW_ID_INDEXES.put(ViewIds.cancelApplyHolder, 8);
    VIEW_ID_INDEXES.put(ViewIds.imageViewCancel, 9);
    VIEW_ID_INDEXES.put(ViewIds.imageViewApply, 10);
    VIEW_ID_INDEXES.put(ViewIds.recyclerViewMagics, 11);
  }

  public final FrameLayout container;

  /**
   * Bit 0x1 means the state changed and bit 0x2 means everything is invalid. Starting at all bits
   * set makes the first pass treat everything as changed.
   */
  public long dirtyFlags = -1L;

  public MagicFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size of 12 covers slots 0 to 11, the highest being the recycler view at 11.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_ID_INDEXES));
  }

  private MagicFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots match the id map, e.g. applyButton comes from slot 10 and closeButton from slot 9.
    super(bindingComponent, root, ((FrameLayout) bindings[3]), ((AppCompatImageView) bindings[10]), ((AppCompatImageView) bindings[9]), ((MagicView) bindings[5]), ((RecyclerView) bindings[11]), ((RewardedAndPlusView) bindings[7]), ((AppCompatSeekBar) bindings[2]), ((ToggleSwitch) bindings[6]));
    PhShimmerBannerAdView bannerAd = (PhShimmerBannerAdView) bindings[4];
    RelativeLayout cancelApplyHolder = (RelativeLayout) bindings[8];
    RelativeLayout root_ = (RelativeLayout) bindings[0];
    root_.setTag(null);
    this.container = (FrameLayout) bindings[1];
    this.container.setTag(null);
    this.intensitySeekBar.setTag(null);
    // Must run after the fields are set, since invalidateAll() starts a rebind that reads them.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Reading and zeroing the flags under the lock means a setMagic during the bind sets a bit
    // again and causes another pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MagicFragmentViewState magic = this.magic;
    // Masks both known bits. The initial -1 gives 3, a setMagic alone gives 1, and invalidateAll
    // gives 2.
    long changedFlags = dirtyFlags & 0x3L;
    int containerVisibility = View.VISIBLE;
    int seekBarVisibility;

    // The banner container and the seek bar are shown only while a magic item is selected.
    if (changedFlags != 0L && magic != null) {
      List<ItemViewState> itemViewStateList = magic.getItemViewStateList();
      boolean containerForMagicItem =
          CollectionsKt.getOrNull(itemViewStateList, magic.getSelectedItemIndex()) instanceof MagicItemViewState;
      int containerState;
      if (containerForMagicItem) {
        containerState = View.VISIBLE;
      } else {
        if (containerForMagicItem) {
          throw new NoWhenBranchMatchedException();
        }
        containerState = View.GONE;
      }
      // The seek bar repeats the same test against a fresh read of the list and index.
      List<ItemViewState> seekBarItemViewStateList = magic.getItemViewStateList();
      boolean seekBarForMagicItem =
          CollectionsKt.getOrNull(seekBarItemViewStateList, magic.getSelectedItemIndex()) instanceof MagicItemViewState;
      seekBarVisibility = View.VISIBLE;
      if (!seekBarForMagicItem) {
        if (seekBarForMagicItem) {
          throw new NoWhenBranchMatchedException();
        }
        seekBarVisibility = View.GONE;
      }
      containerVisibility = containerState;
    } else {
      // A rebind with a null state shows both views.
      seekBarVisibility = View.VISIBLE;
    }

    // Views are only touched when a bit was set, so a pass with no pending change leaves them as
    // they are.
    if (changedFlags != 0L) {
      this.container.setVisibility(containerVisibility);
      this.intensitySeekBar.setVisibility(seekBarVisibility);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any set bit, including the initial all-ones value, counts as pending.
    synchronized (this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        // This assigns rather than ORs, replacing bit 0x1. The value is still nonzero, and mask
        // 0x3 still covers it.
        this.dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void setMagic(MagicFragmentViewState Magic) {
    // The field is written before the bit is set, so the rebind this triggers reads the new state.
    this.magic = Magic;
    synchronized(this) {
        this.dirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }
}
