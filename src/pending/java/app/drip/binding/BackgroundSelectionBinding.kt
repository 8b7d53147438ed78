/*
 * Binds an ImageBackgroundItemViewState to a background-item row. The row holds a stroked frame
 * whose visibility tracks selection, a swatch with side-rounded corners, a failure icon, a
 * progress container and bar, a percent label and overflowIcon. Setting a state through o marks
 * dirty bit 1, invalidateAll marks bit 2, and either requests a rebind. executeBindings swaps the
 * flags for 0 under the lock, computes all values from the state, and writes them to the views
 * whenever bit 1 or 2 was set. The rotation check from ImageBackgroundItemViewState picks which
 * side of the frame and swatch gets rounded.
 */
package app.drip.binding

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState

class BackgroundSelectionBinding private constructor(
    component: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : SwatchItemBinding(component, root, bindings[6] as View?, bindings[1] as ShapeableImageView?) {

    /**
     * -1 reports a pending rebind before init runs. invalidateAll in init then sets it to exactly
     * 2.
     */
    var mDirtyFlags = -1L
    val iconView: AppCompatImageView
    val containerLayout: RelativeLayout
    val progressBar: ProgressBar
    val titleText: AppCompatTextView
    val overflowIcon: AppCompatImageView

    /**
     * mapBindings gathers eight views without an id table. Index 6 and index 1 are handed to
     * SwatchItemBinding, index 0 is the root LinearLayout, and the others fill the fields below.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, root: View) :
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 8, null, null))

    init {
        background.setTag(null)
        swatch.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        iconView = bindings[2] as AppCompatImageView
        iconView.setTag(null)
        containerLayout = bindings[3] as RelativeLayout
        containerLayout.setTag(null)
        progressBar = bindings[4] as ProgressBar
        progressBar.setTag(null)
        titleText = bindings[5] as AppCompatTextView
        titleText.setTag(null)
        overflowIcon = bindings[7] as AppCompatImageView
        overflowIcon.setTag(null)
        // Tagging the root and invalidating come last, after all fields are assigned, so the first
        // pass can reach every view.
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val state = mSelection
        // Bit 1: selection changed, bit 2: full rebind
        val changed = dirtyFlags and 3L
        val itemRadius: Float
        val percentLabel: String?
        val iconVisibility: Int
        val failedIconRes: Int
        val premiumVisibility: Int
        val defaultRotation: Boolean
        val progressVisibility: Int
        val iconTint: Int
        val drawable: GradientDrawable?
        val backgroundVisibility: Int
        if (changed != 0L && state != null) {
            val context = getRoot().context
            itemRadius = context.resources.getDimension(state.backgroundItemViewConfiguration.itemRadius)
            percentLabel = state.getPercentLabel()
            val loadResult = state.backgroundLoadResult
            // The failure icon is 0 (visible) only when a load result exists and isFailure is
            // true, and 8 (gone) otherwise, including while there is no result.
            iconVisibility = if (loadResult != null && loadResult.isFailure()) 0 else 8
            failedIconRes = state.backgroundItemViewConfiguration.failedIconRes
            premiumVisibility = state.getPremiumVisibility()
            defaultRotation = ImageBackgroundItemViewState.isDefaultRotation(getRoot().context)
            progressVisibility = state.getProgressVisibility()
            iconTint = state.backgroundItemViewConfiguration.iconTint
            val drawableContext = getRoot().context
            val configuration = state.backgroundItemViewConfiguration
            val selectionMode = configuration.backgroundSelectionMode
            // A state whose configuration holds any mode but BackgroundSelection.Selected makes
            // this pass throw NoWhenBranchMatchedException.
            if (selectionMode !is BackgroundSelection.Selected) {
                throw NoWhenBranchMatchedException()
            }
            val gradientDrawable = GradientDrawable()
            // Stroke width is the Selected mode's radius and stroke color its index. The stroke is
            // drawn on a rectangle (shape 0).
            gradientDrawable.setStroke(selectionMode.radius, selectionMode.index)
            gradientDrawable.setShape(0)
            val cornerRadius = drawableContext.resources.getDimension(configuration.itemImgRadius)
            // Eight radii in x/y pairs, clockwise from top-left. For cornerRadius 12, default
            // rotation yields [0,0,12,12,12,12,0,0], rounding the right corners, and otherwise
            // [12,12,0,0,0,0,12,12], rounding the left.
            val radii = if (ImageBackgroundItemViewState.isDefaultRotation(drawableContext)) {
                floatArrayOf(0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f)
            } else {
                floatArrayOf(cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius)
            }
            gradientDrawable.setCornerRadii(radii)
            drawable = gradientDrawable
            // Frame shown (0) for a selected item, gone (8) otherwise.
            backgroundVisibility = if (state.isSelected()) 0 else 8
        } else {
            // A set bit with a null state still runs the writes below, with null drawable and
            // label, zero radius and tint, and visibility 0 on every view.
            percentLabel = null
            drawable = null
            itemRadius = 0.0f
            backgroundVisibility = 0
            iconVisibility = 0
            failedIconRes = 0
            premiumVisibility = 0
            defaultRotation = false
            progressVisibility = 0
            iconTint = 0
        }
        if (changed != 0L) {
            background.setBackground(drawable)
            background.setVisibility(backgroundVisibility)
            val imageView = swatch
            // The swatch's shape model is copied and rebuilt. Default rotation sends itemRadius to
            // builder g and e and 0 to f and d; the other case swaps them.
            if (defaultRotation) {
                val builder = imageView.getShapeAppearanceModel().g()
                builder.g(itemRadius)
                builder.e(itemRadius)
                builder.f(0.0f)
                builder.d(0.0f)
                imageView.setShapeAppearanceModel(builder.a())
            } else {
                val builder = imageView.getShapeAppearanceModel().g()
                builder.f(itemRadius)
                builder.d(itemRadius)
                builder.g(0.0f)
                builder.e(0.0f)
                imageView.setShapeAppearanceModel(builder.a())
            }
            iconView.setVisibility(iconVisibility)
            x0_2.i(iconView, iconTint)
            x0_2.j(iconView, failedIconRes)
            // progressVisibility drives the container, while the progress bar itself receives
            // iconTint.
            containerLayout.setVisibility(progressVisibility)
            a20.i.f(progressBar, iconTint)
            u2.a_2.a(titleText, percentLabel)
            overflowIcon.setVisibility(premiumVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bit 1 with 2. That is enough because executeBindings handles
            // bits 1 and 2 the same way.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun o(selection: ImageBackgroundItemViewState?) {
        // Storing before flagging means a pass triggered by this bit sees the new selection.
        mSelection = selection
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }
}
