/*
 * Data binding for an effect item card. It maps the inflated views into a bindings array, keeps
 * the bound views and a bit mask of dirty flags, and requests a rebind whenever setItem or
 * invalidateAll marks it dirty. executeBindings takes and clears the flags under the lock. It then
 * computes visibilities, tint, icon and a progress label from the item's load state and premium
 * checks, and writes them to the views only if one of the two low bits was set.
 */
package app.ui.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.ImageViewBindings
import androidx.compose.ui.node.NodeHelpers
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.config2.FXItemState
import app.premium.PremiumPurchaseHelper
import bindingadapters.TextBindingAdapter
import com.elvalia.imagefxlib.R
import com.elvalia.imagefxlib.model.Origin
import fxselection.ImageFxItemViewState
import json.ProgressBinder

class ItemCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) :
    CardItemBinding(
        bindingComponent,
        view,
        bindings[8] as FrameLayout,
        bindings[5] as FrameLayout,
        bindings[9] as AppCompatImageView
    ) {

    /**
     * mapBindings fills a 10-slot array. Slots 7 to 9 are found by view id through viewIdIndexes,
     * and the constructor above casts slots 5, 8 and 9 for CardItemBinding.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdIndexes)
    )

    @JvmField
    val mboundView1: AppCompatImageView

    @JvmField
    val mboundView2: RelativeLayout

    @JvmField
    val mboundView3: ProgressBar

    @JvmField
    val mboundView4: AppCompatTextView

    @JvmField
    val mboundView6: AppCompatImageView

    /**
     * Bit 0x1 marks an item change and 0x2 marks a full rebind. Starting at -1 sets every bit
     * until the first executeBindings.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    init {
        selectionFrame.tag = null
        (bindings[0] as RelativeLayout).tag = null
        mboundView1 = bindings[1] as AppCompatImageView
        mboundView1.tag = null
        mboundView2 = bindings[2] as RelativeLayout
        mboundView2.tag = null
        mboundView3 = bindings[3] as ProgressBar
        mboundView3.tag = null
        mboundView4 = bindings[4] as AppCompatTextView
        mboundView4.tag = null
        mboundView6 = bindings[6] as AppCompatImageView
        mboundView6.tag = null

        setRootTag(view)

        // Sets the flags to 0x2 and requests a rebind, so the views are filled once an item is
        // bound.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }

        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, dropping any pending 0x1 bit. 0x2 alone still passes
            // the 0x3 mask in executeBindings.
            dirtyFlags = 0x2L
        }

        requestRebind()
    }

    override fun setItem(item: ImageFxItemViewState?) {
        this.item = item

        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }

        notifyChange()

        requestRebind()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            // Reading and clearing under the same lock means that a setItem arriving during this
            // pass sets a fresh bit and requests another rebind, so its change is not lost.
            flags = dirtyFlags
            dirtyFlags = 0
        }

        val item: ImageFxItemViewState? = item
        val changedFlags: Long = flags and 0x3L

        // Stays 0, which is View.VISIBLE, for a selected item. Only an unselected item hides the
        // selection frame.
        var selectionVisibility: Int = 0
        var progressValueString: String? = null
        var proBadgeVisibility: Int
        var iconVisibility: Int
        var iconResId: Int
        var progressVisibility: Int
        var tintColor: Int

        if (changedFlags != 0L && item != null) {
            val context: Context = root.context

            // the pro badge only shows for pro items the user has not unlocked
            proBadgeVisibility = if (
                item.fxItem.origin == Origin.NONE
                || PremiumPurchaseHelper.isFeatureEnabled("imagefxlib")
                || NodeHelpers.isCacheUsable(context.applicationContext)
                || item.fxItem.fx.isProItem != true
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            var progressValue: Int? = null
            val loadResult: FXItemState? = item.fxLoadResult
            if (loadResult != null) {
                progressValue = loadResult.progress.toInt()
            }
            // The percent sign comes before the number, so a progress of 42 gives "%42".
            progressValueString = "%" + progressValue

            val errorState: FXItemState? = item.fxLoadResult
            iconVisibility = if (errorState != null && errorState.isError) View.VISIBLE else View.GONE

            iconResId = item.fxItemViewConfiguration.iconResId

            val downloadState: FXItemState? = item.fxLoadResult
            // The bar shows only when the load result reports isDownloading and either the state
            // is a Downloading instance or the item is selected.
            progressVisibility = if (
                (downloadState is FXItemState.Downloading || item.isSelected)
                && downloadState != null
                && downloadState.isDownloading
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            tintColor = item.fxItemViewConfiguration.tintColor

            if (!item.isSelected) {
                selectionVisibility = View.GONE
            }
        } else {
            // These zeros are written only when flags changed but there is no item. Zero is
            // View.VISIBLE for the three visibility values.
            proBadgeVisibility = 0
            iconVisibility = 0
            progressVisibility = 0
            iconResId = 0
            tintColor = 0
        }

        // Views are written only when bit 0x1 or 0x2 was set. The tint is applied before the icon
        // resource, and the same tint also colours the progress bar.
        if (changedFlags != 0L) {
            selectionFrame.visibility = selectionVisibility

            mboundView1.visibility = iconVisibility
            ImageViewBindings.setTint(mboundView1, tintColor)
            ImageViewBindings.setIcon(mboundView1, iconResId)

            mboundView2.visibility = progressVisibility

            ProgressBinder.applyColor(mboundView3, tintColor)

            TextBindingAdapter.setText(mboundView4, progressValueString)

            mboundView6.visibility = proBadgeVisibility
        }
    }

    companion object {
        /**
         * Gives the bindings-array slot of each view that is found by its id. Slots 8 and 9 are
         * the views passed on to CardItemBinding.
         */
        @JvmField
        val viewIdIndexes = SparseIntArray()

        init {
            viewIdIndexes.put(R.id.cardViewRoot, 7)
            viewIdIndexes.put(R.id.containerItem, 8)
            viewIdIndexes.put(R.id.imageViewPreview, 9)
        }
    }
}
