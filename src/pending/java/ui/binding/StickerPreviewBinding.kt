/*
 * Loads one sticker preview into the single icon view and picks the image source by the sticker's
 * concrete type. Asset stickers load through Glide from a drawable resource and can be resized to
 * the preview size. Local stickers use the downloaded file when it exists and otherwise fall back
 * to ImageLoader with the remote URL. executeBindings reads and clears the dirty bits set by
 * setItem and invalidateAll under a lock before loading.
 */
package ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import app.sticker.collection.StickerCollectionItemViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import image.ImageLoader
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import java.io.File

class StickerPreviewBinding(component: DataBindingComponent, root: View, icon: AppCompatImageView?) : SingleIconBinding(component, root, icon) {

    /**
     * Starts at 0, so nothing is pending until setItem sets 0x1 or invalidateAll sets 0x2.
     */
    var mDirtyFlags: Long = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setItem(item: StickerCollectionItemViewState?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var sticker: Sticker? = null
        var imagePreviewSize: ImagePreviewSize? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        if (dirtyFlags and 0x3L != 0x0L) {
            if (item != null) {
                imagePreviewSize = item.imagePreviewSize
                sticker = item.sticker
            }
        }

        // A null item or any other sticker type loads nothing and leaves the previous image in
        // place.
        if (dirtyFlags and 0x3L != 0x0L) {
            val imageView = icon!!
            if (sticker is AssetSticker) {
                var request = Glide.with(imageView.context).load(sticker.drawableRes)
                // A null size or ORIGINAL keeps Glide's own sizing. Any other size resolves its
                // stickerSize dimension for both sides, so a 96 px dimension gives a 96 by 96
                // request.
                if (imagePreviewSize != null && imagePreviewSize != ImagePreviewSize.ORIGINAL) {
                    request = request.apply(
                        RequestOptions().override(
                            imageView.resources.getDimensionPixelSize(imagePreviewSize.stickerSize),
                            imageView.resources.getDimensionPixelSize(imagePreviewSize.stickerSize)
                        )
                    )
                }
                request.into(imageView)
                // Returning here ends the bind, so each pass loads only one source.
                return
            }
            if (sticker is LocalSticker) {
                // Prefer the downloaded file; fall back to the remote URL.
                val filePath = sticker.filePath
                // An empty path and a path to a missing file both fall through to the URL.
                if (!filePath.isNullOrEmpty() && File(sticker.filePath).exists()) {
                    val file = File(sticker.filePath!!)
                    Glide.with(imageView.context).load(file).into(imageView)
                    return
                }
                ImageLoader.loadUrl(sticker.stickerUrl, imageView)
            }
        }
    }
}
