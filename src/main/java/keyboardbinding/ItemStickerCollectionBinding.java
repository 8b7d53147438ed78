/*
 * Binds one sticker cell. setItem stores the view state and sets bit 0x1 of dirtyFlags, and
 * invalidateAll sets 0x2; requestRebind then has executeBindings run later. Every read and write
 * of dirtyFlags locks on the binding, and any nonzero value means a bind is pending. Binding makes
 * the image view square at the preview size, then shows the sticker by its type.
 */
package keyboardbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.elvalia.stickerlibdata.data.Sticker;
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker;
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker;

import java.io.File;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState;

/**
 * Binding of item_sticker_collection: one sticker cell of a collection page. Its item is the
 * sticker with the preview size; the image is the sticker's drawable (built-in stickers) or its
 * stored file, else its address, at the preview size.
 */
public class ItemStickerCollectionBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final AppCompatImageView stickerImageView;

    private StickerCollectionItemViewState item;

    public ItemStickerCollectionBinding(DataBindingComponent component, View root, AppCompatImageView stickerImageView) {
        super(root, 0, component);
        this.stickerImageView = stickerImageView;
    }

    public void setItem(StickerCollectionItemViewState item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public StickerCollectionItemViewState getItem() {
        return item;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before reading the item means a setItem that lands during this bind sets
            // its bit again and gets its own pass.
            dirtyFlags = 0L;
        }
        StickerCollectionItemViewState item = this.item;
        if (item == null) {
            return;
        }
        // The dimension resource is turned into whole pixels: 48dp on a density 2.0 screen gives
        // 96, used for both width and height.
        int size = getRoot().getResources().getDimensionPixelSize(item.getImagePreviewSize().getStickerSize());
        ViewGroup.LayoutParams params = stickerImageView.getLayoutParams();
        params.width = size;
        params.height = size;
        stickerImageView.setLayoutParams(params);
        Sticker sticker = item.getSticker();
        if (sticker instanceof AssetSticker) {
            // A recycled cell may still have a Glide request from a stored sticker, and clearing
            // it stops that load from replacing the drawable set next.
            Glide.with(stickerImageView).clear(stickerImageView);
            stickerImageView.setImageResource(((AssetSticker) sticker).getDrawableRes());
        } else if (sticker instanceof LocalSticker) {
            LocalSticker localSticker = (LocalSticker) sticker;
            String filePath = localSticker.getFilePath();
            // A non-empty path wins, and a null or empty path falls back to the sticker's address.
            // Other sticker types leave the previous image in place.
            Object model = filePath != null && !filePath.isEmpty() ? new File(filePath) : localSticker.getStickerUrl();
            Glide.with(stickerImageView).load(model).into(stickerImageView);
        }
    }
}
