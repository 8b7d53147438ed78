/*
 * Binds an image transform screen to an ImageTransformViewState, tinting the horizontal, rotation
 * and vertical controls (icon plus label) with a selected or unselected color based on the state's
 * transformation type. setState and invalidateAll raise bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the same lock, resolves six colors from
 * the state and pushes them to the views. Views are looked up once, by index, from the array that
 * mapBindings builds.
 */
package app.ui.transform

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.transform2.ImageTransformViewState
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.view.AngleTextView
import com.elvalia.imagetransformlib.ui.view.AngleView
import com.elvalia.imagetransformlib.ui.view.TransformView
import databinding.FragmentTransformBinding

/**
 * Each index into bindings must match the slot the layout or sViewsWithIds gives that view, or the
 * cast fails during construction.
 */
class TransformControlBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentTransformBinding(bindingComponent, root, bindings[15] as AngleTextView, bindings[17] as AngleView, bindings[8] as AppCompatImageView, bindings[1] as AppCompatImageView, bindings[3] as AppCompatImageView, bindings[5] as AppCompatImageView, bindings[10] as LinearLayout, bindings[19] as LinearLayout, bindings[20] as LinearLayout, bindings[21] as LinearLayout, bindings[13] as TransformView) {
    /**
     * Starts at -1 so every bit is set and the first binding pass sees work; bit 1 marks a new
     * state and bit 2 a full invalidation.
     */
    var mDirtyFlags: Long = -1L
    val textViewHorizontal: AppCompatTextView
    val textViewRotation: AppCompatTextView
    val textViewVertical: AppCompatTextView

    init {
        // Clears the tags on the views at slots 0 to 6, which have no entry in sViewsWithIds.
        imageViewHorizontal.setTag(null)
        imageViewRotation.setTag(null)
        imageViewVertical.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        textViewHorizontal = bindings[2] as AppCompatTextView
        textViewHorizontal.setTag(null)
        textViewRotation = bindings[4] as AppCompatTextView
        textViewRotation.setTag(null)
        textViewVertical = bindings[6] as AppCompatTextView
        textViewVertical.setTag(null)
        setRootTag(root)
        // Requests a first rebind so the controls are colored even before any state is set; in
        // that case they all get color 0.
        invalidateAll()
    }

    /**
     * mapBindings fills a 22-slot array and places the views listed in sViewsWithIds at slots 7 to
     * 21.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds))

    override fun executeBindings() {
        // Reading and clearing the flags in one locked step means a setState that arrives during
        // binding raises fresh bits and triggers another pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val localState = state
        // Mask 3 covers both the state bit and the invalidate bit: flags of 2 after invalidateAll
        // give dirty 2, and flags of 1 after setState give 1.
        val dirty = dirtyFlags and 3L
        val imageViewTransformControlDrawableRolationColor: Int
        val textViewTransformControlTextTopColor: Int
        val textViewTransformControlTextMiddleColor: Int
        val imageViewTransformControlDrawableVerticalColor: Int
        val imageViewTransformControlDrawableHorizontalColor: Int
        val textViewTransformControlTextBottomColor: Int
        // Each color is chosen by its own predicate, so a control's icon and label always match:
        // horizontal icon and top label use isHorizontal, rotation icon and middle label use
        // isRotational, and vertical icon and bottom label use isVertical.
        if (dirty != 0L && localState != null) {
            imageViewTransformControlDrawableRolationColor =
                if (localState.transformationType.isRotational()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
            textViewTransformControlTextTopColor =
                if (localState.transformationType.isHorizontal()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
            textViewTransformControlTextMiddleColor =
                if (localState.transformationType.isRotational()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
            imageViewTransformControlDrawableVerticalColor =
                if (localState.transformationType.isVertical()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
            imageViewTransformControlDrawableHorizontalColor =
                if (localState.transformationType.isHorizontal()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
            textViewTransformControlTextBottomColor =
                if (localState.transformationType.isVertical()) ContextCompat.getColor(root.context, R.color.image_transform_lib_selected_tint_color)
                else ContextCompat.getColor(root.context, R.color.image_transform_lib_unselected_tint_color)
        } else {
            // A null state is still applied when dirty, so every control then gets color 0.
            imageViewTransformControlDrawableVerticalColor = 0
            imageViewTransformControlDrawableHorizontalColor = 0
            imageViewTransformControlDrawableRolationColor = 0
            textViewTransformControlTextTopColor = 0
            textViewTransformControlTextMiddleColor = 0
            textViewTransformControlTextBottomColor = 0
        }
        // Views are updated only when a flag was set; a pass with no flags leaves their colors
        // unchanged.
        if (dirty != 0L) {
            imageviewTransformControlDrawables(imageViewHorizontal, imageViewTransformControlDrawableHorizontalColor)
            imageviewTransformControlDrawables(imageViewRotation, imageViewTransformControlDrawableRolationColor)
            imageviewTransformControlDrawables(imageViewVertical, imageViewTransformControlDrawableVerticalColor)
            textviewTransformControlTextColor(
                textViewHorizontal, textViewTransformControlTextTopColor)
            textviewTransformControlTextColor(
                textViewRotation, textViewTransformControlTextMiddleColor
            )
            textviewTransformControlTextColor(
                textViewVertical, textViewTransformControlTextBottomColor
            )
        }
    }

    /**
     * True while any flag is set, including the initial -1 before the first binding.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites the flags instead of ORing them in, which still passes the mask of 3, so the next
     * pass rebinds from the current state.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * The state is stored before the flag is raised, so the triggered rebind reads the new value;
     * notifyChange then tells observers of this binding about the change.
     */
    override fun setState(state: ImageTransformViewState?) {
        this.state = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        super.requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.appBarLayout, 7)
            put(R.id.imageViewBack, 8)
            put(R.id.toolbarTitle, 9)
            put(R.id.layoutApply, 10)
            put(R.id.cardBannerAd, 11)
            put(R.id.bannerAd, 12)
            put(R.id.transformView, 13)
            put(R.id.layoutBottom, 14)
            put(R.id.angleTextView, 15)
            put(R.id.layoutAngleView, 16)
            put(R.id.angleView, 17)
            put(R.id.layoutTransformControl, 18)
            put(R.id.layoutTransformHorizontal, 19)
            put(R.id.layoutTransformRotation, 20)
            put(R.id.layoutTransformVertical, 21)
        }

        /**
         * Passes the icon and its color on to x0_2.i unchanged.
         */
        private fun imageviewTransformControlDrawables(imageView: AppCompatImageView, drawableColor: Int) {
            x0_2.i(imageView, drawableColor)
        }

        private fun textviewTransformControlTextColor(textView: AppCompatTextView, textColor: Int) {
            textView.setTextColor(textColor)
        }
    }
}
