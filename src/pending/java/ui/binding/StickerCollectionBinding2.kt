/*
 * Binds a sticker collection that has not been downloaded, showing three thumbnails, a localized
 * name and a "more" count. The private constructor passes the three image slots to the superclass,
 * along with slot 6, the layoutDownload view named in sViewsWithIds. It keeps the name and "more"
 * views for itself. executeBindings reads and clears the dirty bits set by setItem and
 * invalidateAll under a lock, then writes every view in one pass.
 */
package ui.binding

import adapter.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import app.sticker3.CollectionNotDownloadedItem
import kotlinx.coroutines.f0_2
import stickers.R

class StickerCollectionBinding2 private constructor(component: DataBindingComponent, root: View, bindings: Array<Any?>) : ThumbnailActionsBinding(component, root, bindings[2] as AppCompatImageView?, bindings[4] as AppCompatImageView?, bindings[3] as AppCompatImageView?, bindings[6] as LinearLayout?) {

    /**
     * 0x1 marks a new item and 0x2 a full invalidate; init replaces the starting -1 with 0x2.
     */
    var mDirtyFlags: Long = -1L

    val nameText: AppCompatTextView
    val moreText: AppCompatTextView

    constructor(component: DataBindingComponent, root: View) : this(component, root, mapBindings(component, root, 7, null, sViewsWithIds))

    init {
        firstIcon!!.setTag(null)
        secondIcon!!.setTag(null)
        thirdIcon!!.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        nameText = bindings[1] as AppCompatTextView
        nameText.setTag(null)
        moreText = bindings[5] as AppCompatTextView
        moreText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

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

    override fun setItem(item: CollectionNotDownloadedItem?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var stickerFirst: String? = null
        var stickerThird: String? = null
        var moreText: String? = null
        var stickerSecond: String? = null
        var titleText: String? = null
        var textVisibility = 0
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        if (dirtyFlags and 0x3L != 0x0L) {
            if (item != null) {
                // The language of the first configured locale, e.g. "en", is compared
                // case-insensitively with each localeNames entry, and the last match overrides
                // collectionName.
                val locale = root.context.resources.configuration.locales[0]!!
                val lang = locale.language
                item.collectionEntity.run {
                    titleText = collectionName
                    localeNames.forEach {
                        if (it.lang.equals(lang, true)) {
                            titleText = it.collectionName
                        }
                    }
                    stickerThird = collectionStickers.getOrNull(1)?.stickerUrl ?: ""
                    stickerFirst = collectionStickers.getOrNull(0)?.stickerUrl ?: ""
                    stickerSecond = collectionStickers.getOrNull(2)?.stickerUrl ?: ""
                    // Three stickers are already shown as thumbnails, so 8 stickers produce "5";
                    // this string comes from the app.sticker3 resources rather than stickers.R.
                    moreText = root.context.getString(app.sticker3.R.string.plurals_more, (collectionStickers.size - 3).toString())
                    // Visibility depends on the default collectionName, not on the localized title
                    // chosen above.
                    textVisibility = if (collectionName.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }

        // A null item leaves all strings null and visibility at 0, which is View.VISIBLE.
        if (dirtyFlags and 0x3L != 0x0L) {
            f0_2.j(firstIcon, stickerFirst)
            f0_2.j(secondIcon, stickerSecond)
            f0_2.j(thirdIcon, stickerThird)
            TextBindingAdapter.setText(this.nameText, titleText)
            this.nameText.visibility = textVisibility
            TextBindingAdapter.setText(this.moreText, moreText)
        }
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Slot 6 of the seven mapped slots is the view with id layoutDownload.
         */
        init {
            sViewsWithIds.put(R.id.layoutDownload, 6)
        }
    }

}
