/*
 * Binds a DripDataItemViewState to one drip selection cell built from eight views that mapBindings
 * finds by their tags. setSelection and invalidateAll set bits in localDirtyFlags under the object
 * lock and call requestRebind. executeBindings then takes and clears those bits and derives every
 * value from the selection and its dripItemViewConfiguration. It writes them to the views only
 * when bit 1 or bit 2 is set. The selection indicator drawable and the image's shape appearance
 * both depend on the layout direction read from the root view's context, and a null selection
 * writes fixed defaults instead.
 */
package app.drip.binding

import adapters.TextBindingAdapter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagedriplib.view.drip.selection.DripSelection
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState
import json.ProgressBinder

/**
 * Binds one drip selection cell: a rounded image, a selection indicator, a failure icon, a
 * progress overlay and its label.
 */
class DripSelectionLtrBindingImpl private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : DripSelectionItemBinding(
    component,
    view,
    bindings[6] as View,
    bindings[1] as ShapeableImageView
) {
    /**
     * Bit 1 marks a new selection and bit 2 a full rebind. Starting at -1 sets every bit, so
     * hasPendingBindings is true even before the constructor's invalidateAll replaces the value
     * with 2.
     */
    var localDirtyFlags: Long = -1L
    /**
     * Slots 2 to 5 and 7 are kept as fields here. Slots 1 and 6 go to the superclass constructor,
     * and slot 0, the root LinearLayout, is only cast so its tag can be cleared.
     */
    val firstImage: AppCompatImageView = bindings[2] as AppCompatImageView
    val overlayLayoutProperty: RelativeLayout = bindings[3] as RelativeLayout
    val progressBarProperty: ProgressBar = bindings[4] as ProgressBar
    val labelTextProperty: AppCompatTextView = bindings[5] as AppCompatTextView
    val secondImage: AppCompatImageView = bindings[7] as AppCompatImageView

    /**
     * Public entry point: mapBindings fills an 8-slot array from the view tree, with no include
     * layouts and no id-mapped views. The private constructor casts each slot to its expected
     * type, so a layout with other view types in those slots throws ClassCastException.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            8,
            null,
            null
        )
    )

    /**
     * mapBindings locates these views through their binding tags. Once each view is held in a
     * field or the superclass, its tag is cleared.
     */
    init {
        background.tag = null
        layout.tag = null
        (bindings[0] as LinearLayout).tag = null
        firstImage.tag = null
        overlayLayoutProperty.tag = null
        progressBarProperty.tag = null
        labelTextProperty.tag = null
        secondImage.tag = null

        // setRootTag stores this binding on the root view, so the binding can be looked up from
        // that view later.
        setRootTag(view)
        // Called last so the first frame binds after every view has been untagged.
        invalidateAll()
    }

    /**
     * The selection is stored before its dirty bit is set, so the pass that bit schedules reads
     * the new value. notifyChange informs property observers, and requestRebind schedules
     * executeBindings.
     */
    override fun setSelection(selection: DripDataItemViewState?) {
        this.selection = selection
        synchronized(this) {
            // OR keeps a pending full-rebind bit so setting a selection never drops an earlier
            // invalidateAll.
            localDirtyFlags = localDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Any nonzero value counts as pending work, including the initial -1.
     */
    override fun hasPendingBindings() = synchronized(this) {
        localDirtyFlags != 0L
    }

    /**
     * Assigning 2 instead of OR-ing drops bit 1. Nothing is skipped, because executeBindings
     * treats either bit the same way through the mask 3.
     */
    override fun invalidateAll() {
        synchronized(this) {
            localDirtyFlags = 2
        }
        requestRebind()
    }

    override fun executeBindings() {
        val localDirtyFlags: Long
        val localOldValue: Long
        // Flags are read and cleared under the lock so a change made while binding sets a fresh
        // bit and triggers another pass.
        synchronized(this) {
            localDirtyFlags = this.localDirtyFlags
            localOldValue = 0L
            this.localDirtyFlags = localOldValue
        }
        // The selection is read once into a local, so the whole pass works on one object even if
        // setSelection replaces it meanwhile.
        val localItemBinderDripItemViewConfiguration = selection
        // Each val below is assigned in both branches of the if, as Kotlin requires before the
        // views are written at the end.
        val localItemBinderContextResourcesGetDimension: Float
        val localItemBinderProgressText: String?
        val localItemBinderVisible: Int
        val localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt: Int
        val localViewViewVisibilityInt: Int
        val localItemBinderIsLeftToRight: Boolean
        val localItemBinderItem: Int
        val localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt: Int
        val localItemBinderDrawable: GradientDrawable?
        val localvideoViewVisibilityInt: Int
        // With no selection, the else branch leaves the indicator with no background and makes
        // every view VISIBLE (0), with radius 0 and no text.
        if (localDirtyFlags and 3L != localOldValue && localItemBinderDripItemViewConfiguration != null) {
            val localItemBinderContext = root.context
            val localItemBinderDripItemViewConfigurationDripItemViewConfiguration =
                localItemBinderDripItemViewConfiguration.dripItemViewConfiguration
            // getDimension turns the configuration's dimension resource id into pixels. That value
            // becomes the image corner radius when the shape appearance is built below.
            localItemBinderContextResourcesGetDimension =
                localItemBinderContext.resources.getDimension(localItemBinderDripItemViewConfigurationDripItemViewConfiguration.itemImgRadius)
            localItemBinderProgressText = localItemBinderDripItemViewConfiguration.progressText
            val localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom =
                localItemBinderDripItemViewConfiguration.dripLoadResult
            // The failure icon is VISIBLE (0) only when a load result exists and failed; otherwise
            // GONE (8), also while no result is present.
            localItemBinderVisible =
                if (localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom != null
                    && localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom.isFailed
                ) 0 else 8
            // failedIconRes, iconTint, viewViewVisibility and progressVisibility are copied
            // unchanged. The two visibility values are used directly as View visibility constants
            // on secondImage and on the overlay.
            localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt =
                localItemBinderDripItemViewConfigurationDripItemViewConfiguration.failedIconRes
            localViewViewVisibilityInt = localItemBinderDripItemViewConfiguration.viewViewVisibility
            // The layout direction is read here for the image corners and again inside the when
            // for the indicator. Both reads use root.context.
            localItemBinderIsLeftToRight = DripDataItemViewState.isLeftToRight(root.context)
            localItemBinderItem =
                localItemBinderDripItemViewConfiguration.progressVisibility
            localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt =
                localItemBinderDripItemViewConfigurationDripItemViewConfiguration.iconTint
            val localItemBinderSelectionContext = root.context
            val localItemBinderSelectionConfiguration =
                localItemBinderDripItemViewConfiguration.dripItemViewConfiguration
            // The when has a single branch, so DripSelection.Selected is the only shape of
            // dripSelectionMode this code can build.
            localItemBinderDrawable =
                when (val localItemBinderDripSelectionMode = localItemBinderSelectionConfiguration.dripSelectionMode) {
                    is DripSelection.Selected -> {
                        // A new drawable is built on every pass, so no stroke or corner radius
                        // from an earlier item carries over.
                        val localItemBinderDrawableDirty = GradientDrawable()
                        // The stroke width comes from the mode's radius and the stroke color from
                        // its index.
                        localItemBinderDrawableDirty.setStroke(
                            localItemBinderDripSelectionMode.radius,
                            localItemBinderDripSelectionMode.index
                        )
                        // RECTANGLE is needed for the corner radii to apply, since
                        // GradientDrawable uses cornerRadii only for rectangles.
                        localItemBinderDrawableDirty.shape = GradientDrawable.RECTANGLE
                        val localItemBinderSelectedRadius =
                            localItemBinderSelectionContext.resources.getDimension(localItemBinderSelectionConfiguration.selectedIndicatorRadius)
                        // The indicator is rounded on the side given by the layout direction
                        val localItemBinderGradientDrawableCornerRadiiFloatArray =
                            if (DripDataItemViewState.isLeftToRight(localItemBinderSelectionContext)) {
                                // In left-to-right the indicator rounds its right corners; pairs
                                // are top-left, top-right, bottom-right, bottom-left.
                                floatArrayOf(
                                    0.0f,
                                    0.0f,
                                    localItemBinderSelectedRadius,
                                    localItemBinderSelectedRadius,
                                    localItemBinderSelectedRadius,
                                    localItemBinderSelectedRadius,
                                    0.0f,
                                    0.0f
                                )
                            } else {
                                // Right-to-left rounds the left corners instead: the first pair is
                                // top-left and the last pair is bottom-left.
                                floatArrayOf(
                                    localItemBinderSelectedRadius,
                                    localItemBinderSelectedRadius,
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    localItemBinderSelectedRadius,
                                    localItemBinderSelectedRadius
                                )
                            }
                        // Eight values give each corner its own x and y radius. For example, a 12
                        // px radius in left-to-right yields [0, 0, 12, 12, 12, 12, 0, 0].
                        localItemBinderDrawableDirty.cornerRadii =
                            localItemBinderGradientDrawableCornerRadiiFloatArray
                        localItemBinderDrawableDirty
                    }
                }
            // The indicator is VISIBLE (0) only for the selected item, otherwise GONE (8).
            localvideoViewVisibilityInt =
                if (localItemBinderDripItemViewConfiguration.isSelected)
                    0
                else
                    8
        } else {
            // This branch also runs on a pass with neither dirty bit set. The final check then
            // skips every write, so these defaults reach the views only when the selection is
            // null.
            localItemBinderProgressText = null
            localItemBinderDrawable = null
            localItemBinderContextResourcesGetDimension = 0F
            localvideoViewVisibilityInt = 0
            localItemBinderVisible = 0
            localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt = 0
            localViewViewVisibilityInt = 0
            localItemBinderIsLeftToRight = false
            localItemBinderItem = 0
            localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt = 0
        }
        // The bits are checked again so a null selection still writes its defaults, replacing the
        // indicator background and image radius left by a previous item.
        if (localDirtyFlags and 3L != 0L) {
            background.background = localItemBinderDrawable
            background.visibility = localvideoViewVisibilityInt
            // The image is rounded on the side given by the layout direction
            if (localItemBinderIsLeftToRight) {
                // toBuilder copies the current shape appearance, so only the four values set here
                // change. The left-to-right branch passes the radius to g and e and 0 to f and d,
                // and the other branch swaps the pairs.
                val localItemBinderShapeBuilder = layout.shapeAppearanceModel.toBuilder()
                localItemBinderShapeBuilder.g(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.e(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.f(0.0f)
                localItemBinderShapeBuilder.d(0.0f)
                layout.shapeAppearanceModel = localItemBinderShapeBuilder.build()
            } else {
                // With a null selection isLeftToRight is false, so this branch runs and every
                // value passed to the builder is 0.
                val localItemBinderShapeBuilder = layout.shapeAppearanceModel.toBuilder()
                localItemBinderShapeBuilder.f(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.d(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.g(0.0f)
                localItemBinderShapeBuilder.e(0.0f)
                layout.shapeAppearanceModel = localItemBinderShapeBuilder.build()
            }
            // With no selection the failure icon is VISIBLE, since the else branch sets 0 rather
            // than 8.
            firstImage.visibility = localItemBinderVisible
            // Tint is applied before the icon resource and the same tint goes to the progress bar.
            x0_2.i(firstImage, localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt)
            x0_2.j(firstImage, localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt)
            // progressVisibility is applied to the overlay layout as it is, with no mapping.
            overlayLayoutProperty.visibility = localItemBinderItem
            ProgressBinder.setTint(progressBarProperty, localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt)
            TextBindingAdapter.setText(labelTextProperty, localItemBinderProgressText)
            // secondImage takes viewViewVisibility unchanged, or VISIBLE (0) when there is no
            // selection.
            secondImage.visibility = localViewViewVisibilityInt
        }
    }
}
