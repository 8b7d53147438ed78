/*
 * Binds the views of a collage editing screen to fields, and its only binding step tints a
 * progress bar white. The static id-to-slot map lets ViewDataBinding.mapBindings gather the
 * layout's views into an 82-slot array. The private constructor casts those slots and hands them
 * to the base class in the order its constructor takes them. A long of dirty flags, guarded by the
 * object's lock, is shared by three methods. invalidateAll sets bit 0x1 and requests a rebind,
 * hasPendingBindings reports whether any bit is set, and executeBindings takes and clears the
 * flags, then applies the tint when bit 0x1 was set.
 */
package collage.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ColorResources;
import app.common.IdResources;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.collagelib.MyViewFlipper;
import com.elvalia.linecolorpicker.LineColorPicker;
import com.elvalia.sticker.StickerFrameLayout;

import json.ProgressBinder;

/**
 * The only bound value is the fixed white color resource, so each pass triggered by
 * invalidateAll() repeats the same tint.
 */
public final class CollageEditBinding extends CollageEditBaseBinding {

    /**
     * Maps each layout view id to its slot in the array built by mapBindings, covering slots 2 to
     * 81 once each; slot 0 (the root container) and slot 1 (the progress bar) have no entry here
     * and are reached without one.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The progress bar in slot 1. It has no id entry in the map and is tinted in executeBindings().
     */
    public final ProgressBar mboundView1;
    /**
     * Bit 0x1 means the first binding pass is still pending. The value -1 sets every bit, so any
     * check counts as dirty until executeBindings() clears it.
     */
    public long mDirtyFlags;

    static {
        // Filled once when the class loads, which is before any constructor can pass it to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.appBarLayout, 2);
        sViewsWithIds.put(IdResources.imageViewBack, 3);
        sViewsWithIds.put(IdResources.toolbarTitle, 4);
        sViewsWithIds.put(IdResources.layoutSave, 5);
        sViewsWithIds.put(IdResources.layoutSavingLoading, 6);
        sViewsWithIds.put(IdResources.spaceSensitiveArea, 7);
        sViewsWithIds.put(IdResources.collage_edit_ad_id, 8);
        sViewsWithIds.put(IdResources.collage_view_flipper, 9);
        sViewsWithIds.put(IdResources.recyclerView_grid, 10);
        sViewsWithIds.put(IdResources.pattern_color_container, 11);
        sViewsWithIds.put(IdResources.pattern_container, 12);
        sViewsWithIds.put(IdResources.button_collage_pattern_download, 13);
        sViewsWithIds.put(IdResources.button_collage_pattern_image, 14);
        sViewsWithIds.put(IdResources.recyclerView_pattern, 15);
        sViewsWithIds.put(IdResources.color_container, 16);
        sViewsWithIds.put(IdResources.hide_color_container, 17);
        sViewsWithIds.put(IdResources.recyclerView_color, 18);
        sViewsWithIds.put(IdResources.seekbar_size, 19);
        sViewsWithIds.put(IdResources.seekbar_space_container, 20);
        sViewsWithIds.put(IdResources.seekbar_padding, 21);
        sViewsWithIds.put(IdResources.seekbar_corner_container, 22);
        sViewsWithIds.put(IdResources.seekbar_round, 23);
        sViewsWithIds.put(IdResources.recyclerViewAspectRatio, 24);
        sViewsWithIds.put(IdResources.seekbar_blur_container, 25);
        sViewsWithIds.put(IdResources.seekbar_collage_blur, 26);
        sViewsWithIds.put(IdResources.seekbar_cascade_blur_container, 27);
        sViewsWithIds.put(IdResources.seekbar_collage_blur_cascade, 28);
        sViewsWithIds.put(IdResources.seekbar_cascade_container, 29);
        sViewsWithIds.put(IdResources.seekbar_cascade_number, 30);
        sViewsWithIds.put(IdResources.seekbar_border_container, 31);
        sViewsWithIds.put(IdResources.seekbar_collage_border_shadow_container, 32);
        sViewsWithIds.put(IdResources.seekbar_collage_border_shadow, 33);
        sViewsWithIds.put(IdResources.seekbar_collage_border, 34);
        sViewsWithIds.put(IdResources.line_color_picker, 35);
        sViewsWithIds.put(IdResources.collage_footer_container, 36);
        sViewsWithIds.put(IdResources.collage_footer_scrollview, 37);
        sViewsWithIds.put(IdResources.collage_footer_inner_container, 38);
        sViewsWithIds.put(IdResources.button_collage_screen_mode, 39);
        sViewsWithIds.put(IdResources.button_collage_layout, 40);
        sViewsWithIds.put(IdResources.button_collage_bg_eraser, 41);
        sViewsWithIds.put(IdResources.button_collage_sticker, 42);
        sViewsWithIds.put(IdResources.button_collage_border, 43);
        sViewsWithIds.put(IdResources.button_collage_blur, 44);
        sViewsWithIds.put(IdResources.button_collage_cascade, 45);
        sViewsWithIds.put(IdResources.button_collage_background, 46);
        sViewsWithIds.put(IdResources.button_collage_space, 47);
        sViewsWithIds.put(IdResources.button_collage_ratio, 48);
        sViewsWithIds.put(IdResources.button_mirror_text, 49);
        sViewsWithIds.put(IdResources.button_collage_adj, 50);
        sViewsWithIds.put(IdResources.button_collage_grid_lock, 51);
        sViewsWithIds.put(IdResources.collage_context_menu, 52);
        sViewsWithIds.put(IdResources.collage_context_container, 53);
        sViewsWithIds.put(IdResources.button_collage_context_swap, 54);
        sViewsWithIds.put(IdResources.button_collage_context_delete, 55);
        sViewsWithIds.put(IdResources.button_collage_context_center, 56);
        sViewsWithIds.put(IdResources.button_collage_context_fit, 57);
        sViewsWithIds.put(IdResources.button_collage_context_filter, 58);
        sViewsWithIds.put(IdResources.button_collage_context_crop, 59);
        sViewsWithIds.put(IdResources.button_collage_context_rotate_left, 60);
        sViewsWithIds.put(IdResources.button_collage_context_rotate_right, 61);
        sViewsWithIds.put(IdResources.button_collage_context_flip_horizontal, 62);
        sViewsWithIds.put(IdResources.button_collage_context_flip_vertical, 63);
        sViewsWithIds.put(IdResources.button_collage_context_rotate_negative, 64);
        sViewsWithIds.put(IdResources.button_collage_context_rotate_positive, 65);
        sViewsWithIds.put(IdResources.button_collage_context_zoom_in, 66);
        sViewsWithIds.put(IdResources.button_collage_context_zoom_out, 67);
        sViewsWithIds.put(IdResources.button_collage_context_move_left, 68);
        sViewsWithIds.put(IdResources.button_collage_context_move_right, 69);
        sViewsWithIds.put(IdResources.button_collage_context_move_up, 70);
        sViewsWithIds.put(IdResources.button_collage_context_move_down, 71);
        sViewsWithIds.put(IdResources.select_image_swap, 72);
        sViewsWithIds.put(IdResources.hide_select_image_warning, 73);
        sViewsWithIds.put(IdResources.select_image_swap_text, 74);
        sViewsWithIds.put(IdResources.select_image_filter, 75);
        sViewsWithIds.put(IdResources.hide_select_image_warning_filter, 76);
        sViewsWithIds.put(IdResources.select_image_filter_text, 77);
        sViewsWithIds.put(IdResources.sticker_view_container, 78);
        sViewsWithIds.put(IdResources.collage_text_view_fragment_container, 79);
        sViewsWithIds.put(IdResources.stickerKeyboardContainer, 80);
        sViewsWithIds.put(IdResources.collageContainerStickerMarket, 81);
    }

    public CollageEditBinding(DataBindingComponent bindingComponent, View viewRoot) {
        // 82 is the slot count: indexes run from 0 to 81, so a smaller count would leave slot 81
        // out of range. The null argument means no included layouts are mapped.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 82, null, sViewsWithIds));
    }

    private CollageEditBinding(DataBindingComponent bindingComponent, View viewRoot, Object[] objects) {
        // Each slot is cast to the type the base constructor expects at that position, for example
        // slot 33 to CheckBox and slot 24 to AspectRatioRecyclerView; if the layout puts a
        // different view type in that slot, this throws ClassCastException. Not every slot is
        // passed up, and slot 1 is kept in mboundView1 below.
        super(bindingComponent, viewRoot, (Button) objects[50], (Button) objects[46], (Button) objects[41], (Button) objects[44], (Button) objects[43], (Button) objects[45], (Button) objects[56], (Button) objects[59], (Button) objects[55], (Button) objects[58], (Button) objects[57], (Button) objects[62], (Button) objects[63], (Button) objects[71], (Button) objects[68], (Button) objects[69], (Button) objects[70], (Button) objects[60], (Button) objects[64], (Button) objects[65], (Button) objects[61], (Button) objects[54], (Button) objects[66], (Button) objects[67], (Button) objects[51], (Button) objects[40], (ImageView) objects[13], (ImageView) objects[14], (Button) objects[48], (Button) objects[39], (Button) objects[47], (Button) objects[42], (Button) objects[49], (FrameLayout) objects[81], (HorizontalScrollView) objects[52], (HorizontalScrollView) objects[37], (RelativeLayout) objects[0], (MyViewFlipper) objects[9], (LinearLayout) objects[16], (ImageView) objects[17], (ImageView) objects[73], (ImageView) objects[76], (AppCompatImageView) objects[3], (LinearLayout) objects[5], (LinearLayout) objects[6], (LineColorPicker) objects[35], (FrameLayout) objects[11], (AspectRatioRecyclerView) objects[24], (RecyclerView) objects[18], (RecyclerView) objects[10], (RecyclerView) objects[15], (SeekBar) objects[30], (SeekBar) objects[26], (SeekBar) objects[28], (SeekBar) objects[34], (CheckBox) objects[33], (LinearLayout) objects[32], (LinearLayout) objects[22], (SeekBar) objects[21], (SeekBar) objects[23], (SeekBar) objects[19], (LinearLayout) objects[20], (LinearLayout) objects[75], (LinearLayout) objects[72], (View) objects[7], (FrameLayout) objects[80], (StickerFrameLayout) objects[78]);
        // Start fully dirty, so the first call to hasPendingBindings() reports pending work even before invalidateAll() runs.
        mDirtyFlags = -1;
        // this.container is slot 0, the root RelativeLayout; its tag and the progress bar's tag
        // are cleared once mapping has placed them.
        this.container.setTag(null);
        mboundView1 = (ProgressBar) objects[1];
        mboundView1.setTag(null);
        // This must run before invalidateAll(), so the binding is attached to the root view before a rebind is
        // requested.
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings() and invalidateAll() use, so a flag
        // written from another thread is seen here.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means an invalidateAll() that arrives
        // while the tint is applied sets the bit again and gets its own pass instead of being
        // wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a color resource id. It is turned into an actual color for this view by ViewDataBinding.g
        // further down.
        int colorWhite = ColorResources.white;

        // Tint the progress bar white on the first binding pass
        if ((dirtyFlags & 0x1L) != 0) {

            // Trace: after construction the flags are 0x1, so the first executeBindings() takes
            // 0x1, clears the field to 0 and tints; a second call without a new invalidation sees
            // 0 and skips this line.
            ProgressBinder.setProgressColor(this.mboundView1, ViewDataBinding.getColorFromResource(this.mboundView1, colorWhite));
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x1 is the only bit this class reads; this also
            // replaces the -1 set in the constructor.
            mDirtyFlags = 0x1L;
        }
        // Schedules the rebind. The flag has to be set first, or executeBindings() would find nothing to do.
        requestRebind();
    }
}
