/*
 * Binds a sticker category tab: the icon is chosen by the category's concrete type, and the
 * divider's visibility follows the view state. It receives its views through the constructor and
 * starts with no pending bits. Nothing binds until setItem or invalidateAll marks work for
 * executeBindings.
 */
package ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import image.ImageLoader
import stickercategory.StickerCategoryViewState

class StickerCategoryBinding(divider: View?, icon: View?, imageView: AppCompatImageView?, component: DataBindingComponent) : AnimatorRes(divider, icon, imageView, component) {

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

    override fun setItem(item: StickerCategoryViewState?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var categoryDividerVisibility = 0
        var stickerCategory: StickerCategory? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        if (dirtyFlags and 0x3L != 0x0L) {
            if (item != null) {
                // visible maps to VISIBLE and anything else to GONE; a null item leaves 0, which
                // is also View.VISIBLE.
                categoryDividerVisibility = if (item.visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                stickerCategory = item.stickerCategory
            }
        }

        if (dirtyFlags and 0x3L != 0x0L) {
            val imageView = this.imageView!!
            // Asset categories load a bundled drawable, and database entities load their icon URL
            // through ImageLoader. A null or any other category leaves the image as it was.
            if (stickerCategory is AssetStickerCategory) {
                imageView.setImageResource(stickerCategory.iconRes)
            } else if (stickerCategory is StickerCategoryEntity) {
                ImageLoader.loadUrl(stickerCategory.iconUrl, imageView)
            }
            divider!!.visibility = categoryDividerVisibility
        }
    }

}
