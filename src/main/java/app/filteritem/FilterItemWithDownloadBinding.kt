/*
 * Binds a FilterItemViewState, read through its baseFilterModel, to a filter tile whose thumbnail
 * view is owned by ToolItemBindingBase as imageView. The tile also has a bordered container, a
 * progress bar, an image for non-free filters when no premium check passes, and a colored name
 * label. setModel sets dirty bit 0x1 and invalidateAll sets 0x2 under the lock, then request a
 * rebind. executeBindings clears the bits, applies the model values when either bit is set, and
 * applies the progress tint only for bit 0x2.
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
import app.filterlist.FilterItemViewState
import app.premium.PremiumPurchaseHelper
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imagefilterlib.R
import json.ProgressBinder
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * The view at index 1 is cast and handed to the superclass as its image view before this class's
 * init runs, so that slot must hold an AppCompatImageView.
 */
class FilterItemWithDownloadBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any>,
) : ToolItemBindingBase(
    component,
    view,
    bindings[1] as AppCompatImageView
) {

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings zeroes the
     * flags.
     */
    var dirtyFlags: Long = -1L
    val container: RelativeLayout
    val progressBar: ProgressBar
    val filterImage: AppCompatImageView
    val filterNameText: TextView

    init {
        // imageView comes from the superclass, and its tag is cleared like those of the views this
        // class holds itself.
        imageView.tag = null
        (bindings[0] as LinearLayout).tag = null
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

    override fun setModel(model: FilterItemViewState?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing the flags in one locked step means a setModel call made mid-bind
        // leaves new bits and triggers a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val model: FilterItemViewState? = model
        val imageViewImageUriVal: Uri?
        var containerBackground: GradientDrawable? = null
        val containerVisibility: Int
        val progressBarVisibility: Int
        val filterImageVisibility:  Int
        val filterNameTextBackground: ColorDrawable?
        val filterNameTextString: String?
        val filterNameTextTextColor: Int
        if (dirtyFlags and 0x3 != 0L) {
            if (model != null) {
                // True when PremiumPurchaseHelper reports the feature enabled or isCacheUsable
                // returns true for the application context. Either result, or a FREE
                // availableType, makes filterImage GONE.
                val isPremium = PremiumPurchaseHelper.isFeatureEnabled("imagefilterlib") ||
                        androidx.compose.ui.node.z_2.isCacheUsable(root.context.applicationContext)
                filterImageVisibility =
                    if (isPremium || model.baseFilterModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
                imageViewImageUriVal = model.filteredBitmapUri
                val filterBackgroundHex = model.baseFilterModel.filterBackgroundHex
                val sb_radius = IntArray(1)
                // Example: "#00FF00" gives a green border and a green name background, while null
                // or empty gives black. An unreadable hex makes Color.parseColor throw
                // IllegalArgumentException.
                sb_radius[0] = if (filterBackgroundHex.isNullOrEmpty()) {
                    Color.BLACK
                } else {
                    Color.parseColor(
                        model.baseFilterModel.filterBackgroundHex
                    )
                }
                val selectedItemStrokeWidth = root.context.resources.getDimensionPixelSize(
                    R.dimen.imagefilterlib_selected_item_stroke_width
                )
                containerBackground = GradientDrawable().apply {
                    setStroke(selectedItemStrokeWidth, sb_radius[0])
                    shape = GradientDrawable.RECTANGLE
                }
                // Visible only when the loading state is FilterState.Ready, and GONE for every
                // other state.
                progressBarVisibility =
                    if (model.baseFilterModel.filterLoadingState is FilterState.Ready) {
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
                    if (model.baseFilterModel.filterBackgroundHex.isNullOrEmpty()) {
                        Color.BLACK
                    } else {
                        Color.parseColor(
                            model.baseFilterModel.filterBackgroundHex
                        )
                    }
                )
                filterNameTextString = model.baseFilterModel.filterName
                // A null or empty foreground hex falls back to white, so the default label is
                // white on black.
                filterNameTextTextColor = if (model.baseFilterModel.filterForegroundHex.isNullOrEmpty()) {
                    Color.WHITE
                } else {
                    Color.parseColor(
                        model.baseFilterModel.filterForegroundHex
                    )
                }
            } else {
                // The vals must be assigned on every path, so a null model gets explicit defaults:
                // 0 is View.VISIBLE for each visibility, color 0 is transparent, and the
                // background later falls back to ColorDrawable(0).
                imageViewImageUriVal = null
                containerVisibility = 0
                progressBarVisibility = 0
                filterImageVisibility = 0
                filterNameTextBackground = null
                filterNameTextString = null
                filterNameTextTextColor = 0
            }
        } else {
            imageViewImageUriVal = null
            containerVisibility = 0
            progressBarVisibility = 0
            filterImageVisibility = 0
            filterNameTextBackground = null
            filterNameTextString = null
            filterNameTextTextColor = 0
        }
        if (dirtyFlags and 0x3 != 0L) {
            // The filtered bitmap Uri, or null, is passed together with the superclass's
            // imageView.
            q_2.c(imageViewImageUriVal, imageView)
            container.background = containerBackground
            container.visibility = containerVisibility
            progressBar.visibility = progressBarVisibility
            filterImage.visibility = filterImageVisibility
            filterNameText.background = filterNameTextBackground ?: ColorDrawable(0)
            TextViewBindingAdapter.setText(filterNameText, filterNameTextString)
            filterNameText.setTextColor(filterNameTextTextColor)
        }
        // Only bit 0x2, set by invalidateAll including the call from init, applies the white
        // progress tint. A new model alone does not reapply it.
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
