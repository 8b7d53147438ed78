/*
 * Binds one downloading sticker collection into three sticker thumbnails, a localized title, a
 * "more" count, a progress bar and a percentage label. The secondary constructor maps the layout
 * into a nine-slot array. The private constructor hands three image slots to the superclass and
 * keeps four views, then init clears their tags and schedules a full bind. setItem and
 * invalidateAll only set dirty bits and request a rebind. executeBindings later snapshots those
 * bits and writes every derived value to the views in one pass.
 */
package ui.binding

import adapter.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import kotlinx.coroutines.f0_2
import stickercollection.CollectionDownloadingItem
import stickers.R

class CollectionDownloadBinding private constructor(component: DataBindingComponent, root: View, bindings: Array<Any?>) : ActionIconsBinding(component, root, bindings[2] as AppCompatImageView?, bindings[4] as AppCompatImageView?, bindings[3] as AppCompatImageView?) {
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidate; init replaces the starting -1 with 0x2
     * through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    val nameText: AppCompatTextView
    val moreText: AppCompatTextView
    val progressBar: ProgressBar
    val percentText: AppCompatTextView

    /**
     * Per sViewsWithIds, slot 8 of the nine receives the view with id layoutDownload; slots 0 to 7
     * hold the tagged views read below.
     */
    constructor(component: DataBindingComponent, root: View) : this(component, root, mapBindings(component, root, 9, null, sViewsWithIds))

    init {
        firstIcon!!.setTag(null)
        secondIcon!!.setTag(null)
        thirdIcon!!.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        nameText = bindings[1] as AppCompatTextView
        nameText.setTag(null)
        moreText = bindings[5] as AppCompatTextView
        moreText.setTag(null)
        progressBar = bindings[6] as ProgressBar
        progressBar.setTag(null)
        percentText = bindings[7] as AppCompatTextView
        percentText.setTag(null)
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

    override fun setItem(item: CollectionDownloadingItem?) {
        this.item = item
        synchronized(this) {
            // ORing keeps a pending 0x2, so a full invalidate followed by setItem yields 0x3 and
            // still binds in a single pass.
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
        var progressText: String? = null
        var titleText: String? = null
        var progress = 0
        var textVisibility = 0
        var dirtyFlags = 0L
        // Reading and clearing under one lock means a setItem arriving after this point sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        if (dirtyFlags and 0x3L != 0x0L) {
            // With a null item every local keeps its default, so texts are cleared, progress is 0
            // and the name gets visibility 0, which is View.VISIBLE.
            if (item != null) {
                val downloadEntity = item.collection
                stickerFirst = downloadEntity.collectionStickers.getOrNull(0)?.stickerUrl ?: ""
                stickerThird = downloadEntity.collectionStickers.getOrNull(1)?.stickerUrl ?: ""
                // The count is the sticker total minus the three thumbnails, e.g. 10 stickers give
                // "7".
                moreText = root.context.getString(R.string.plurals_more, (downloadEntity.collectionStickers.size - 3).toString())
                textVisibility = if (downloadEntity.collectionName.isNotEmpty()) View.VISIBLE else View.GONE
                // The percent is truncated to an integer: index 5 of 20 stickers gives 5.0 / 20 *
                // 100 = 25, and the label below becomes "25%".
                progress = (downloadEntity.index.toDouble() / downloadEntity.stickerCount * 100.0).toInt()
                val locale = root.context.resources.configuration.locales[0]!!
                val lang = locale.language
                titleText = downloadEntity.collectionName
                // Language codes match case-insensitively, and if several entries match, the last
                // one wins because each match overwrites titleText.
                downloadEntity.localeNames.forEach {
                    if (it.lang.equals(lang, true)) {
                        titleText = it.collectionName
                    }
                }
                stickerSecond = downloadEntity.collectionStickers.getOrNull(2)?.stickerUrl ?: ""
                progressText = (downloadEntity.index.toDouble() / downloadEntity.stickerCount * 100.0).toInt().toString() + "%"
            }
        }

        if (dirtyFlags and 0x3L != 0x0L) {
            f0_2.j(firstIcon, stickerFirst)
            f0_2.j(secondIcon, stickerSecond)
            f0_2.j(thirdIcon, stickerThird)
            TextBindingAdapter.setText(this.nameText, titleText)
            this.nameText.visibility = textVisibility
            TextBindingAdapter.setText(this.moreText, moreText)
            this.progressBar.progress = progress
            TextBindingAdapter.setText(this.percentText, progressText)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.layoutDownload, 8)
        }
    }
}
