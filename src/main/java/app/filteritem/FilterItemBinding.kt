/*
 * Binds a FilterItemState to a filter tile. The tile has a thumbnail, a bordered container, a
 * progress bar, an image shown only for non-free filters when no premium check passes, and a name
 * label in the filter's own colors. setModel sets dirty bit 0x1 and invalidateAll sets 0x2, each
 * under the object's lock, before requesting a rebind. executeBindings takes and clears the bits.
 * It applies every model-derived value when either bit is set, and applies the white progress tint
 * only when bit 0x2 is set.
 */
package app.filteritem

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.q_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.filter4.FilterState
import app.filter5.FilterItemState
import app.premium.PremiumPurchaseHelper
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imagefilterlib.R
import json.ProgressBinder
import androidx.databinding.adapters.TextViewBindingAdapter

class FilterItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any>,
) : ColorBindingBase(view, 0, component) {

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    /**
     * -1 marks every bit dirty until the first executeBindings, so hasPendingBindings is true
     * right after construction.
     */
    var dirtyFlags: Long = -1L
    val thumbnail: AppCompatImageView
    val container: RelativeLayout
    val progressBar: ProgressBar
    val filterImage: AppCompatImageView
    val filterNameText: TextView

    /**
     * mapBindings yields six views: the root LinearLayout at 0, then the thumbnail, container,
     * progress bar, filter image and name text. Their tags are cleared, and the root is tagged
     * with this binding.
     */
    init {
        (bindings[0] as LinearLayout).tag = null
        this.thumbnail = bindings[1] as AppCompatImageView
        this.thumbnail.tag = null
        container = bindings[2] as RelativeLayout
        container.tag = null
        progressBar = bindings[3] as ProgressBar
        progressBar.tag = null
        filterImage = bindings[4] as AppCompatImageView
        filterImage.tag = null
        filterNameText = bindings[5] as TextView
        filterNameText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setModel(model: FilterItemState?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val model: FilterItemState? = model
        val thumbnailImageUriVal: Uri?
        var filterNameTextTextColor = 0x0
        var containerBackground: GradientDrawable? = null
        var progressBarVisibility = 0
        var containerVisibility = 0
        var filterImageVisibility = 0
        var filterNameTextBackground: ColorDrawable? = null
        var filterNameTextString: String? = null
        // With a null model the defaults are applied: visibility 0 is View.VISIBLE, the name
        // background becomes the transparent ColorDrawable(0), text color 0 is transparent and the
        // thumbnail receives a null Uri.
        if (dirtyFlags and 0x3 != 0L) {
            if (model != null) {
                // True when PremiumPurchaseHelper reports the feature enabled or isCacheUsable
                // returns true for the application context. Either result, or a FREE
                // availableType, hides filterImage with GONE.
                val isPremium = PremiumPurchaseHelper.isFeatureEnabled("imagefilterlib") ||
                        androidx.compose.ui.node.z_2.isCacheUsable(root.context.applicationContext)
                filterImageVisibility =
                    if (isPremium || model.filterModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
                thumbnailImageUriVal = model.filteredBitmapUri
                val filterBackgroundHex = model.filterModel.filterBackgroundHex
                val sb_radius = IntArray(1)
                // Example: "#FF0000" gives a red border and a red name background, while a null or
                // empty hex falls back to black. A hex that Color.parseColor cannot read throws
                // IllegalArgumentException, which stops the bind.
                sb_radius[0] = if (filterBackgroundHex.isNullOrEmpty()) {
                    Color.BLACK
                } else {
                    Color.parseColor(
                        model.filterModel.filterBackgroundHex
                    )
                }
                val selectedItemStrokeWidth = root.context.resources.getDimensionPixelSize(
                    R.dimen.imagefilterlib_selected_item_stroke_width
                )
                // A rectangle outline as wide as the selected-item stroke dimension, drawn in the
                // filter's background color.
                containerBackground = GradientDrawable().apply {
                    setStroke(selectedItemStrokeWidth, sb_radius[0])
                    shape = GradientDrawable.RECTANGLE
                }
                // Visible only while filterLoadingState is FilterState.Ready. Every other state
                // removes the bar with GONE.
                progressBarVisibility =
                    if (model.filterModel.filterLoadingState is FilterState.Ready) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (model.enabled) {
                    containerVisibility = View.VISIBLE
                } else {
                    containerVisibility = View.GONE
                }
                filterNameTextBackground = ColorDrawable(
                    if (model.filterModel.filterBackgroundHex.isNullOrEmpty()) {
                        Color.BLACK
                    } else {
                        Color.parseColor(
                            model.filterModel.filterBackgroundHex
                        )
                    }
                )
                // The default is white, so a filter with neither hex set shows white text on a
                // black label.
                filterNameTextTextColor = if (model.filterModel.filterForegroundHex.isNullOrEmpty()) {
                    Color.WHITE
                } else {
                    Color.parseColor(
                        model.filterModel.filterForegroundHex
                    )
                }
                filterNameTextString = model.filterModel.filterName
            } else {
                thumbnailImageUriVal = null
            }
        } else {
            thumbnailImageUriVal = null
        }
        if (dirtyFlags and 0x3 != 0L) {
            q_2.c(thumbnailImageUriVal, thumbnail)
            container.background = containerBackground
            container.visibility = containerVisibility
            progressBar.visibility = progressBarVisibility
            filterImage.visibility = filterImageVisibility
            filterNameText.background = filterNameTextBackground ?: ColorDrawable(0)
            TextViewBindingAdapter.setText(filterNameText, filterNameTextString)
            filterNameText.setTextColor(filterNameTextTextColor)
        }
        // Only bit 0x2 reaches this step. That bit is set by invalidateAll, including the call
        // from init, so setModel, which sets only 0x1, does not reapply the tint.
        if (dirtyFlags and 0x2 != 0L) {
            ProgressBinder.setProgressTint(
                progressBar,
                ViewDataBinding.getColorFromResource(
                    progressBar,
                    R.color.white
                )
            )
        }
    }
}
