/*
 * Binds a NoneItemViewState to a card with a bordered frame, an image loaded from a local file
 * path and a colored label. The tag-mapping constructor builds a 5-slot array from the layout. The
 * private constructor casts slots 1 to 3, clears their tags and schedules a first full bind.
 * setItem and invalidateAll mark mDirtyFlags under the object's lock, and executeBindings
 * snapshots and clears them. It then sets the border, starts a spinner placeholder, loads the
 * image with Picasso and colors the label, whose text it never sets.
 */
package app.fentenix.binding

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.fentenix.R
import com.elvalia.fentenix.ui.magic.NoneItemViewState
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat

class MagicUriCardBinding(
    collectionTabDataBindingComponent: DataBindingComponent?,
    collectionTabRoot: View,
    magicIconFrameLayout: FrameLayout,
    magicIconImageView: AppCompatImageView,
    labelView: TextView
) : MagicIconItemBinding(
    collectionTabDataBindingComponent, collectionTabRoot, magicIconFrameLayout, magicIconImageView, labelView
) {

    /**
     * Bit 1 marks a new item and bit 2 a full rebind. The private constructor sets it to 2 through
     * invalidateAll.
     */
    var mDirtyFlags: Long = 0

    /**
     * The form the module's mapper builds: the views come from the layout's binding tags.
     */
    constructor(
        collectionTabDataBindingComponent: DataBindingComponent?,
        collectionTabRoot: View
    ) : this(
        collectionTabDataBindingComponent,
        collectionTabRoot,
        ViewDataBinding.mapBindings(collectionTabDataBindingComponent, collectionTabRoot, 5, null, sViewsWithIds)
    )

    /**
     * Only this path clears the tags and schedules the first bind. The primary constructor leaves
     * mDirtyFlags at 0.
     */
    private constructor(
        collectionTabDataBindingComponent: DataBindingComponent?,
        collectionTabRoot: View,
        bindings: Array<Any?>
    ) : this(
        collectionTabDataBindingComponent,
        collectionTabRoot,
        bindings[1] as FrameLayout,
        bindings[2] as AppCompatImageView,
        bindings[3] as TextView
    ) {
        this.frameLayout.tag = null
        this.imageView.tag = null
        this.labelView.tag = null
        collectionTabRoot.tag = null
        setRootTag(collectionTabRoot)
        invalidateAll()
    }

    override fun invalidateAll() {
        // Overwrites pending bits with 2. The mask of 3 in executeBindings still covers that
        // value.
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun setItem(item: NoneItemViewState?) {
        this.item = item
        // Sets the item bit, so the next pass rereads the path, selection and colors.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        val oldMagicItemBitString: Long
        // Snapshot and reset happen under the lock, so a setItem during the view updates is kept
        // for the next pass.
        synchronized(this) {
            oldMagicItemBitString = mDirtyFlags
            mDirtyFlags = 0L
        }
        var borderDrawable: Drawable? = null
        var imagePath: String? = null
        var labelBgColor = 0
        var textColor = 0
        val item = item
        // With a null item the defaults stay: no border, no path, a transparent label background
        // and a text color of 0.
        if (oldMagicItemBitString and 3L != 0L && item != null) {
            val context = root.context
            val isSelected = item.isSelected
            borderDrawable = if(isSelected) ContextCompat.getDrawable(context, R.drawable.magic_lib_selected_effect_border) else null
            imagePath = item.bitmapPath
            labelBgColor = item.getBackgroundColor(root.context)
            textColor = item.getTextColor(root.context)
        }
        if (oldMagicItemBitString and 3L != 0L) {
            this.frameLayout.setBackground(borderDrawable)
            // A fresh spinner with a 5 px stroke and a 30 px radius is started so it animates as
            // the placeholder while the file loads.
            val circularProgressDrawable = CircularProgressDrawable(this.imageView.getContext())
            circularProgressDrawable.setStrokeWidth(5f)
            circularProgressDrawable.setCenterRadius(30f)
            circularProgressDrawable.start()

            Picasso.get().load(if (imagePath.isNullOrBlank()) {
                Uri.EMPTY
            } else {
                Uri.parse("file://$imagePath")
            }).placeholder(circularProgressDrawable).into(this.imageView)

            this.labelView.setBackground(ColorDrawable(labelBgColor))
            this.labelView.setTextColor(textColor)
        }
    }

    companion object {

        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // card_view is found by id and placed in slot 4 of the 5-slot array.
            sViewsWithIds.put(R.id.card_view, 4)
        }
    }
}
