/*
 * Binds the sticker editor layout. mapBindings fills a 13-slot view array using the ID table, the
 * constructor casts eight of those slots into typed fields, and dirtyFlags records whether a
 * rebind is pending. executeBindings binds no data here and only clears the flags.
 */
package app.ui.sticker;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.imagestickerlib.ViewIds;
import com.elvalia.sticker.StickerFrameLayout;

public final class StickerEditorBinding extends StickerBinding {

    /**
     * Maps each view ID to its array slot; slots 1 to 12 come from this table, and the constructor
     * reads slot 0 separately as the root layout.
     */
    public static final SparseIntArray sViewsWithIds =
        new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.appBarLayout, 1);
        sViewsWithIds.put(ViewIds.layoutAppBarActions, 2);
        sViewsWithIds.put(ViewIds.imageViewBack, 3);
        sViewsWithIds.put(ViewIds.toolbarTitle, 4);
        sViewsWithIds.put(ViewIds.layoutApply, 5);
        sViewsWithIds.put(ViewIds.cardBannerAd, 6);
        sViewsWithIds.put(ViewIds.bannerAd, 7);
        sViewsWithIds.put(ViewIds.imageDisplayView, 8);
        sViewsWithIds.put(ViewIds.sticker_view_container, 9);
        sViewsWithIds.put(ViewIds.layoutBottomController, 10);
        sViewsWithIds.put(ViewIds.stickerKeyboardContainer, 11);
        sViewsWithIds.put(ViewIds.containerStickerMarket, 12);
    }

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending changes from construction until executeBindings() or invalidateAll()
     * replaces the value.
     */
    public long dirtyFlags = -1;

    public StickerEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Java requires super() first, so the array cannot be held in a local; passing it through
        // this call lets one mapBindings result feed every cast.
        this(bindingComponent, root, bindings(bindingComponent, root));
    }

    // The views are looked up once and handed to the superclass constructor.
    private StickerEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
            (FrameLayout) bindings[12],
            (ImageDisplayView) bindings[8],
            (AppCompatImageView) bindings[3],
            (LinearLayout) bindings[5],
            (RelativeLayout) bindings[10],
            (FrameLayout) bindings[11],
            (StickerFrameLayout) bindings[9]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so the data-binding library can find it
        // from that view.
        setRootTag(root);
        // Leaves only bit 0 of dirtyFlags set before requestRebind() runs.
        invalidateAll();
    }

    @NonNull
    private static Object[] bindings(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, one more than the highest slot in sViewsWithIds; null means no
        // included layouts.
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds);
    }

    /**
     * Clears all dirty bits under this object's lock, the same lock hasPendingBindings() and invalidateAll() use.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request never runs while holding this
        // object's monitor.
        requestRebind();
    }
}
