/*
 * Binds a MagicItemViewState to a card layout that holds a bordered frame, an icon, a text label
 * and a pro badge image. The views come from ViewDataBinding.mapBindings by binding index, and
 * their tags are cleared before the root is tagged. setItem ORs bit 1 into mDirtyFlags, and
 * invalidateAll sets the flags to 2. executeBindings later takes and clears those bits under the
 * object's lock. When either low bit was set, it pushes the border, icon, label colors, text and
 * badge visibility onto the views.
 */
package app.fentenix.binding

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.fentenix.R
import app.premium.PremiumPurchaseHelper
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import com.elvalia.fentenix.ui.magic.MagicItemViewState
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat

class MagicCardBinding private constructor(
    collectionTabDataBindingComponent: DataBindingComponent?,
    collectionTabRoot: View,
    bindings: Array<Any?>
) : MagicTextItemBinding(
    collectionTabDataBindingComponent,
    collectionTabRoot,
    bindings[1] as FrameLayout,
    bindings[2] as AppCompatImageView,
    bindings[3] as TextView
) {

    /**
     * Pending-change bits: 1 means a new item and 2 means a full rebind. The starting value of -1
     * marks everything dirty, but the init block replaces it with 2 through invalidateAll.
     */
    var mDirtyFlags: Long = -1

    /**
     * Badge image at binding slot 4. It is assigned in init because the superclass only takes
     * slots 1 to 3.
     */
    val proLabelTextView: AppCompatImageView

    /**
     * Public entry point: mapBindings walks the root into an array of 6 slots. sViewsWithIds
     * places R.id.card_view at slot 5, and the array then feeds the private constructor.
     */
    constructor(
        collectionTabDataBindingComponent: DataBindingComponent?,
        collectionTabRoot: View
    ) : this(
        collectionTabDataBindingComponent,
        collectionTabRoot,
        ViewDataBinding.mapBindings(
            collectionTabDataBindingComponent,
            collectionTabRoot,
            6,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * Clears the tags that mapBindings read on each bound view. It then tags the root with this
     * binding and schedules a first full bind.
     */
    init {
        this.frameLayout.tag = null
        this.imageView.tag = null
        this.labelView.tag = null
        (collectionTabRoot as RelativeLayout).tag = null
        this.proLabelTextView = bindings[4] as AppCompatImageView
        this.proLabelTextView.tag = null
        setRootTag(collectionTabRoot)
        invalidateAll()
    }

    override fun invalidateAll() {
        // Assigns rather than ORs, so a pending item bit is replaced. Both bits fall under the
        // mask of 3 in executeBindings, so the views are still refreshed.
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // True while any dirty bit is set. The read uses the same lock as every write to the
        // flags.
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun setItem(item: MagicItemViewState?) {
        this.item = item
        // Sets the item bit so the next executeBindings rereads every value derived from the item.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        val currentBitString: Long
        // Snapshot and clear happen in one locked step. A setItem that arrives during the view
        // updates then sets a fresh bit for another pass.
        synchronized(this) {
            currentBitString = mDirtyFlags
            mDirtyFlags = 0L
        }
        // These defaults stay when the item is null. A dirty pass with no item then removes the
        // border and gives the label a transparent background and null text.
        var borderDrawable: Drawable? = null
        var isSelected = false
        var backgroundColor = 0
        var label: String? = null
        var labelColor = 0
        var proLabelVisibility = 0
        var iconPath: String? = null
        val item = item
        if (currentBitString and 3L != 0L && item != null) {
            val context = root.context
            isSelected = item.isSelected
            // Only selected cards get the border drawable. A null background removes any border
            // left from an earlier bind.
            borderDrawable = if(isSelected) ContextCompat.getDrawable(context, R.drawable.magic_lib_selected_effect_border) else null
            backgroundColor = item.getBackgroundColor(root.context)
            // The pro badge shows only when all three hold: the "fentenix" feature is off, the
            // z_2.k check on the application context is false, and the item is marked pro. A null
            // pro flag counts as not pro.
            proLabelVisibility = if (!PremiumPurchaseHelper.isFeatureEnabled("fentenix") && !z_2.isCacheUsable(context.applicationContext) && item.magicItem.pro == true) View.VISIBLE else View.GONE
            iconPath = item.magicItem.iconPath
            label = item.magicItem.label
            labelColor = item.getTextColor(root.context)
        }
        if (currentBitString and 3L != 0L) {
            this.frameLayout.setBackground(borderDrawable)
            // A new spinner is built on each pass, with a 5 px stroke and a 30 px radius. It is
            // started before Picasso shows it as the placeholder while iconPath loads.
            val circularProgressDrawable =
                CircularProgressDrawable(this.imageView.getContext())
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            Picasso.get().load(iconPath).placeholder(circularProgressDrawable).into(this.imageView)

            this.labelView.setBackground(ColorDrawable(backgroundColor))
            TextBindingAdapter.setText(this.labelView, label)
            this.labelView.setTextColor(labelColor)
            this.proLabelTextView.setVisibility(proLabelVisibility)
        }
    }

    companion object {

        /**
         * There are no included layouts. sViewsWithIds lets mapBindings find the card view by id
         * instead of by binding tag.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.card_view, 5)
        }
    }
}
