/*
 * Binds an AspectRatioItemViewState to one aspect-ratio item view: its background shape, icon,
 * tint, label and size. setViewState and invalidateAll only mark dirty bits under a lock and ask
 * for a rebind. executeBindings later takes and clears those bits and applies every view change in
 * one pass. The mDirtyFlags field is the state these three share.
 */
package aspectratio.ui

import adapters.TextBindingAdapter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import aspectratio.BR
import aspectratio.R
import drawables.DrawableLoader
import app.aspectratio.AspectRatioItem
import viewstate.AspectRatioItemViewState

/**
 * mapBindings fills four slots: 0 is the root LinearLayout, 1 the RelativeLayout, 2 the image view
 * and 3 the text view handed to the base class.
 */
class AspectRatioItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AspectRatioItemBaseBinding(component, view, bindings[3] as AppCompatTextView) {
    val layout: RelativeLayout
    val imageView: AppCompatImageView

    /**
     * Bit 1 marks a new view state and bit 2 a full invalidation; -1 sets every bit until init
     * overwrites it.
     */
    var mDirtyFlags: Long = -1

    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    override fun setViewState(viewState: AspectRatioItemViewState?) {
        this.viewState = viewState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(BR.viewState)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setViewState arriving
            // during this pass sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewState = viewState
        val isSelected: Boolean
        var textColor = 0
        var drawableItem: Drawable? = null
        var textName: String? = null
        var tintColor = 0
        var drawableBgItem: Drawable? = null
        // Mask 3 covers both bits: after invalidateAll the flags are 2, and 2 and 3 gives 2, so
        // the values are recomputed.
        if (dirtyFlags and 3L != 0L && viewState != null) {
            isSelected = viewState.isSelected
            val aspectRatioItem: AspectRatioItem = viewState.item
            textColor = if (isSelected) aspectRatioItem.activeColor else aspectRatioItem.passiveColor
            // A resource id of 0 leaves the drawable null, which clears the image when
            // setImageDrawable runs below.
            if (aspectRatioItem.socialMediaImageRes != 0) {
                drawableItem = DrawableLoader.getDrawable(
                    root.context,
                    aspectRatioItem.socialMediaImageRes
                )
            }
            textName = root.context.getString(aspectRatioItem.aspectRatioNameRes)
            tintColor = if (isSelected) aspectRatioItem.socialActiveColor else aspectRatioItem.socialPassiveColor
            // A new shape is built on each pass and filled with the same active or passive color
            // as the text.
            val drawableShape = GradientDrawable(
                GradientDrawable.Orientation.BL_TR, intArrayOf()
            )
            drawableShape.cornerRadius =
                root.context.resources.getDimensionPixelSize(R.dimen.aspect_lib_shape_radius)
                    .toFloat()
            drawableShape.shape = GradientDrawable.RECTANGLE
            drawableShape.setColor(if (isSelected) aspectRatioItem.activeColor else aspectRatioItem.passiveColor)
            drawableBgItem = drawableShape
        }
        // This block also runs when viewState is null; the layout size is then left as it is.
        if (dirtyFlags and 3L != 0L) {
            layout.background = drawableBgItem
            if (viewState != null) {
                val layoutParams = layout.layoutParams
                layoutParams.height =
                    layout.context.resources.getDimensionPixelSize(viewState.item.aspectRatioUnselectedHeightRes)
                layoutParams.width =
                    layout.context.resources.getDimensionPixelSize(viewState.item.aspectRatioSelectedWidthRes)
                layout.layoutParams = layoutParams
            }
            // When viewState is null, these calls set a null image, null text, text color 0 and
            // tint 0.
            imageView.setImageDrawable(drawableItem)
            TextBindingAdapter.setText(textView, textName)
            textView.setTextColor(textColor)
            if (Build.VERSION.SDK_INT >= 8) {
                imageView.setColorFilter(tintColor)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags == 0L) {
                false
            } else true
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so only bit 2 remains set.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * Runs after mDirtyFlags is initialized, so invalidateAll here leaves it at 2 and the first
     * executeBindings fills every view.
     */
    init {
        val linearLayout = bindings[0] as LinearLayout
        linearLayout.tag = null
        layout = bindings[1] as RelativeLayout
        layout.tag = null
        imageView = bindings[2] as AppCompatImageView
        imageView.tag = null
        textView.tag = null
        setRootTag(view)
        invalidateAll()
    }
}
