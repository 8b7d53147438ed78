/*
 * Binds a collection section header made of a title, an icon and a divider, styled differently for
 * premium headers. The private constructor passes the divider and icon slots of a four-slot mapped
 * array to the superclass and keeps the title view. setItem and invalidateAll set dirty bits, and
 * executeBindings reads and clears them under a lock before writing to the views.
 */
package ui.binding

import adapter.TextBindingAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import compat.PermissionCompat
import stickercollection.CollectionHeader
import stickers.R

class PremiumHeaderBinding private constructor(component: DataBindingComponent, root: View, bindings: Array<Any?>) : ItemDividerBinding(root, bindings[3] as View?, bindings[1] as AppCompatImageView?, component) {
    /**
     * 0x1 marks a new item and 0x2 a full invalidate; init replaces the starting -1 with 0x2.
     */
    var mDirtyFlags: Long = -1L
    val titleText: AppCompatTextView

    constructor(component: DataBindingComponent, root: View) : this(component, root, mapBindings(component, root, 4, null, null))

    init {
        imageView!!.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        titleText = bindings[2] as AppCompatTextView
        titleText.setTag(null)
        divider!!.setTag(null)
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

    override fun setItem(item: CollectionHeader?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var dividerVisibility = 0
        var iconVisibility = 0
        var titleText: String? = null
        var newColor = 0
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        if (dirtyFlags and 0x3L != 0x0L) {
            if (item != null) {
                // Premium headers show the icon, append the localized premium label after a space
                // and use the premium color. Other headers hide the icon and show the plain title
                // in the header color.
                iconVisibility = if (item.premium) View.VISIBLE else View.GONE
                val context = root.context
                titleText = if (item.premium) {
                    item.title + " " + context.getString(R.string.premium)
                } else {
                    item.title
                }
                newColor = if (item.premium) {
                    PermissionCompat.getColor(context, R.color.color_premium)
                } else {
                    PermissionCompat.getColor(context, R.color.color_collection_header)
                }
                // A non-null item always hides the divider; only a null item leaves it at 0, which
                // is View.VISIBLE, together with text color 0 and a null title.
                dividerVisibility = View.GONE
            }
        }

        if (dirtyFlags and 0x3L != 0x0L) {
            this.imageView!!.visibility = iconVisibility
            this.titleText.setTextColor(newColor)
            TextBindingAdapter.setText(this.titleText, titleText)
            this.divider!!.visibility = dividerVisibility
        }
    }
}
