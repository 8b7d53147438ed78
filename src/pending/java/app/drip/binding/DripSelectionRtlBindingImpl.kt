/*
 * Binds a DripDataItemViewState to one drip selection cell whose eight views mapBindings locates
 * by tag. setSelection and invalidateAll set dirty bits under the object lock and request a
 * rebind. executeBindings takes and clears those bits and computes the cell's values from the
 * selection and its dripItemViewConfiguration, then applies them only if bit 1 or bit 2 was set.
 * The layout direction from the root context picks which side of the selection indicator and of
 * colorImage gets rounded, with sides swapped against the Ltr selection binding. A null selection
 * applies fixed defaults.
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
 * Mirror of the Ltr selection binding: indicator and image corners are rounded on the opposite
 * sides.
 */
class DripSelectionRtlBindingImpl private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : DripSelectionBinding2(
    component,
    view,
    bindings[6] as View,
    bindings[1] as ShapeableImageView
) {
    /**
     * Starts as all bits set so the first executeBindings runs even before invalidateAll.
     */
    var localDirtyFlags: Long = -1L
    /**
     * Slots 2 to 5 and 7 are held here, slots 1 and 6 are handed to the superclass, and slot 0,
     * the root LinearLayout, is only cast to clear its tag.
     */
    val firstImage: AppCompatImageView = bindings[2] as AppCompatImageView
    val overlayLayoutProperty: RelativeLayout = bindings[3] as RelativeLayout
    val progressBarProperty: ProgressBar = bindings[4] as ProgressBar
    val labelTextProperty: AppCompatTextView = bindings[5] as AppCompatTextView
    val secondImage: AppCompatImageView = bindings[7] as AppCompatImageView

    /**
     * mapBindings collects 8 views by tag with no includes and no id map. A view of an unexpected
     * type in any slot makes the private constructor throw ClassCastException.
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
     * The tags mapBindings used to find these views are cleared once the views are held in fields.
     */
    init {
        selectedIndicator.tag = null
        colorImage.tag = null
        (bindings[0] as LinearLayout).tag = null
        firstImage.tag = null
        overlayLayoutProperty.tag = null
        progressBarProperty.tag = null
        labelTextProperty.tag = null
        secondImage.tag = null

        // setRootTag attaches this binding to the root view so it can be found from that view.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * The new selection is stored before bit 1 is set, so the rebind that bit schedules reads it.
     * notifyChange informs property observers, and requestRebind schedules executeBindings.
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
     * Any nonzero value means a pass is still owed, including -1 from construction.
     */
    override fun hasPendingBindings() = synchronized(this) {
        localDirtyFlags != 0L
    }

    /**
     * Writing 2 replaces -1 and any bit 1. Losing bit 1 skips nothing, since either bit alone
     * satisfies the mask 3 in executeBindings.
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
            // Writing 0 back under the lock makes hasPendingBindings false until the next
            // setSelection or invalidateAll.
            localDirtyFlags = this.localDirtyFlags
            localOldValue = 0L
            this.localDirtyFlags = localOldValue
        }
        // The selection is read once, so the whole pass uses one object even if setSelection runs
        // meanwhile.
        val localItemBinderDripItemViewConfiguration = selection
        // Defaults to VISIBLE; it becomes GONE only for a present, unselected item, so with no
        // selection the indicator stays visible.
        var localvideoViewVisibilityInt = 0
        // Each val here is assigned in both branches of the if, as Kotlin requires before the
        // final writes.
        val localItemBinderContextResourcesGetDimension: Float
        val localItemBinderProgressText: String?
        val localItemBinderVisible: Int
        val localItemBinderDrawable: GradientDrawable?
        val localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt: Int
        val localViewViewVisibilityInt: Int
        val localItemBinderIsLeftToRight: Boolean
        val localItemBinderItem: Int
        val localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt: Int
        // With no selection, the else branch gives the indicator no background, radius 0 and
        // VISIBLE views.
        if (localDirtyFlags and 3L != localOldValue && localItemBinderDripItemViewConfiguration != null) {
            val localItemBinderContext = root.context
            val localItemBinderDripItemViewConfigurationDripItemViewConfiguration =
                localItemBinderDripItemViewConfiguration.dripItemViewConfiguration
            // getDimension converts itemImgRadius into pixels for the image corners set at the
            // end.
            localItemBinderContextResourcesGetDimension =
                localItemBinderContext.resources.getDimension(localItemBinderDripItemViewConfigurationDripItemViewConfiguration.itemImgRadius)
            localItemBinderProgressText = localItemBinderDripItemViewConfiguration.progressText
            val localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom =
                localItemBinderDripItemViewConfiguration.dripLoadResult
            // The failure icon is VISIBLE (0) only when a load result exists and failed; otherwise
            // GONE (8).
            localItemBinderVisible =
                if (localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom != null
                    && localItemBinderDripItemViewConfigurationDripLoadResultGonePaddingBottom.isFailed
                ) 0 else 8
            // The indicator reads the configuration and the context again, from the same selection
            // and root.context.
            val localItemBinderSelectionContext = root.context
            val localItemBinderSelectionConfiguration =
                localItemBinderDripItemViewConfiguration.dripItemViewConfiguration
            // The when has a single branch, so DripSelection.Selected is the only mode handled
            // here.
            localItemBinderDrawable =
                when (val localItemBinderDripSelectionMode = localItemBinderSelectionConfiguration.dripSelectionMode) {
                    is DripSelection.Selected -> {
                        // A fresh drawable on every pass keeps strokes and radii from an earlier
                        // item out of the new one.
                        val localItemBinderDrawableDirty = GradientDrawable()
                        localItemBinderDrawableDirty.setStroke(
                            localItemBinderDripSelectionMode.radius,
                            localItemBinderDripSelectionMode.index
                        )
                        // cornerRadii only shapes a GradientDrawable whose shape is RECTANGLE.
                        localItemBinderDrawableDirty.shape = GradientDrawable.RECTANGLE
                        val localItemBinderSelectedRadius =
                            localItemBinderSelectionContext.resources.getDimension(localItemBinderSelectionConfiguration.selectedIndicatorRadius)
                        // The indicator is rounded on the side given by the layout direction
                        val localItemBinderGradientDrawableCornerRadiiFloatArray =
                            if (DripDataItemViewState.isLeftToRight(localItemBinderSelectionContext)) {
                                // In left-to-right this variant rounds the indicator's left
                                // corners, opposite to the Ltr binding.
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
                            } else {
                                // Right-to-left rounds the right corners: the second pair is
                                // top-right and the third pair is bottom-right.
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
                            }
                        // With a 12 px radius in left-to-right, the array is [12, 12, 0, 0, 0, 0,
                        // 12, 12], ordered top-left, top-right, bottom-right, bottom-left.
                        localItemBinderDrawableDirty.cornerRadii = localItemBinderGradientDrawableCornerRadiiFloatArray
                        localItemBinderDrawableDirty
                    }
                }
            // failedIconRes, iconTint, viewViewVisibility and progressVisibility pass through
            // unchanged. The two visibilities are used directly as View visibility constants.
            localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt =
                localItemBinderDripItemViewConfigurationDripItemViewConfiguration.failedIconRes
            localViewViewVisibilityInt = localItemBinderDripItemViewConfiguration.viewViewVisibility
            // This second direction read decides the colorImage corners at the end.
            localItemBinderIsLeftToRight = DripDataItemViewState.isLeftToRight(root.context)
            localItemBinderItem =
                localItemBinderDripItemViewConfiguration.progressVisibility
            localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt =
                localItemBinderDripItemViewConfigurationDripItemViewConfiguration.iconTint
            // An unselected item hides the indicator with GONE (8).
            if (!localItemBinderDripItemViewConfiguration.isSelected) {
                localvideoViewVisibilityInt = 8
            }
        } else {
            // This branch also runs on a pass with no dirty bits, but the final check then writes
            // nothing. Its values matter only for a null selection.
            localItemBinderProgressText = null
            localItemBinderContextResourcesGetDimension = 0F
            localItemBinderVisible = 0
            localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt = 0
            localViewViewVisibilityInt = 0
            localItemBinderIsLeftToRight = false
            localItemBinderItem = 0
            localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt = 0
            // A null drawable clears any indicator background left by a previous item.
            localItemBinderDrawable = null
        }
        // The bits are tested again so a null selection's defaults are still written.
        if (localDirtyFlags and 3L != 0L) {
            selectedIndicator.background = localItemBinderDrawable
            selectedIndicator.visibility = localvideoViewVisibilityInt
            // The image is rounded on the side given by the layout direction
            if (localItemBinderIsLeftToRight) {
                // toBuilder copies the current shape appearance, so only these four values change.
                // Left-to-right passes the radius to f and d and 0 to g and e, which is the
                // reverse of the Ltr binding.
                val localItemBinderShapeBuilder = colorImage.shapeAppearanceModel.toBuilder()
                localItemBinderShapeBuilder.f(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.d(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.g(0.0f)
                localItemBinderShapeBuilder.e(0.0f)
                colorImage.shapeAppearanceModel = localItemBinderShapeBuilder.build()
            } else {
                val localItemBinderShapeBuilder = colorImage.shapeAppearanceModel.toBuilder()
                localItemBinderShapeBuilder.g(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.e(localItemBinderContextResourcesGetDimension)
                localItemBinderShapeBuilder.f(0.0f)
                localItemBinderShapeBuilder.d(0.0f)
                colorImage.shapeAppearanceModel = localItemBinderShapeBuilder.build()
            }
            // Visible only for a failed load result, and also visible when the selection is null.
            firstImage.visibility = localItemBinderVisible
            // Tint is applied before the icon resource and the same tint goes to the progress bar.
            x0_2.i(firstImage, localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt)
            x0_2.j(firstImage, localItemBinderLiteBreakIteratorDripItemViewConfigurationFailedIconResInt)
            // progressVisibility goes to the overlay layout unchanged.
            overlayLayoutProperty.visibility = localItemBinderItem
            ProgressBinder.setTint(progressBarProperty, localItemBinderLiteBreakIteratorDripItemViewConfigurationIconTintInt)
            TextBindingAdapter.setText(labelTextProperty, localItemBinderProgressText)
            // viewViewVisibility goes to secondImage unchanged, or VISIBLE (0) when there is no
            // selection.
            secondImage.visibility = localViewViewVisibilityInt
        }
    }
}
