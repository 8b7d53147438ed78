/*
 * Binds crop-screen view state to its views and tracks which inputs changed in a dirty-flag mask.
 * setSizeState and setSaveState store the new state, set their bit under the lock and request a
 * rebind. invalidateAll replaces the mask with the full-rebind bit. executeBindings takes and
 * clears the mask atomically, then updates only the views whose mask group is set.
 */
package app.crop.databinding

import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.keys.ColorIds
import app.keys.ViewIds
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.croprectlib.cropview.CropView
import crop.state2.CropFragmentViewState
import cropstate.CroppedBitmapSaveViewState
import json.ProgressBinder

class CropBinding(
    bindingComponent: DataBindingComponent?, root: View, backdrop: FrameLayout, progressBarImageLoader: ProgressBar,
    textViewHeight: AppCompatTextView, textViewWidth: AppCompatTextView, cropView: CropView,
    imageViewCancel: AppCompatImageView, imageViewSave: AppCompatImageView, progressBarSizeCalculation: ProgressBar,
    recyclerViewAspectRatios: AspectRatioRecyclerView, layoutBitmapSizeDisplayer: FrameLayout
) : BaseBinding(
    bindingComponent, root, backdrop, progressBarImageLoader, textViewHeight, textViewWidth, cropView,
    imageViewCancel, imageViewSave, progressBarSizeCalculation, recyclerViewAspectRatios,
    layoutBitmapSizeDisplayer
) {
    // Bit 1: size state changed, bit 2: save state changed, bit 4: full rebind
    @JvmField
    var mDirtyFlags = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Assigning 0x4 instead of OR-ing drops the per-state bits, but 0x4 falls inside both the
        // 0x5 and 0x6 masks, so every group still rebinds.
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    override fun executeBindings() {
        var mDirtyFlags: Long
        // The flags are copied and zeroed under the lock, so a setter that runs during binding
        // keeps its bit for the next pass instead of losing it.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val sizeState = this.sizeState
        val saveState = this.saveState
        var heightString: SpannableString? = null
        var widthString: SpannableString? = null
        var visibilitysaveCancel = 0
        var visibilitysaveBitmap = 0
        // 0x5 matches the size bit or the full-rebind bit; with a null sizeState both strings stay
        // null and the text views are set to null below.
        if (mDirtyFlags and 0x5L != 0L && sizeState != null) {
            widthString = sizeState.getWidthText(root.context)
            heightString = sizeState.getHeightText(root.context)
        }
        // 0x6 matches the save bit or the full-rebind bit; with a null saveState both visibilities
        // stay 0, which is View.VISIBLE.
        if (mDirtyFlags and 0x6L != 0L && saveState != null) {
            visibilitysaveCancel = saveState.getProgressVisibility()
            visibilitysaveBitmap = saveState.getActionVisibility()
        }
        if (mDirtyFlags and 0x6L != 0L) {
            // The backdrop and size display follow the progress visibility, while the cancel
            // button follows the action visibility.
            backdrop.setVisibility(visibilitysaveCancel)
            imageViewCancel.setVisibility(visibilitysaveBitmap)
            layoutBitmapSizeDisplayer.setVisibility(visibilitysaveCancel)
        }
        // Progress bar colours depend only on resources, so they are applied only on a full
        // rebind.
        if (mDirtyFlags and 0x4L != 0L) {
            ProgressBinder.setProgressColor(
                progressBarImageLoader,
                ViewDataBinding.getColorFromResource(progressBarImageLoader, ColorIds.white)
            )
            ProgressBinder.setProgressColor(
                progressBarSizeCalculation,
                ViewDataBinding.getColorFromResource(
                    progressBarSizeCalculation,
                    ColorIds.progressBarColor
                )
            )
        }
        if (mDirtyFlags and 0x5L != 0L) {
            TextViewBindingAdapter.setText(textViewHeight, heightString)
            TextViewBindingAdapter.setText(textViewWidth, widthString)
        }
    }

    override fun setSizeState(sizeState: CropFragmentViewState?) {
        // State is stored before the bit is set, so a pass that sees the bit also reads the new
        // state.
        this.sizeState = sizeState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun setSaveState(saveState: CroppedBitmapSaveViewState?) {
        this.saveState = saveState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    companion object {
        /**
         * Filled once when the class loads, pairing view ids with fixed integers.
         */
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray()

        init {
            SPARSE_INT_ARRAY.put(ViewIds.appBarLayout, 8)
            SPARSE_INT_ARRAY.put(ViewIds.imageViewCancel, 9)
            SPARSE_INT_ARRAY.put(ViewIds.layoutBitmapSizeDisplayer, 10)
            SPARSE_INT_ARRAY.put(ViewIds.cardBannerAd, 11)
            SPARSE_INT_ARRAY.put(ViewIds.bannerAd, 12)
            SPARSE_INT_ARRAY.put(ViewIds.cropView, 13)
            SPARSE_INT_ARRAY.put(ViewIds.recyclerViewAspectRatios, 14)
        }
    }
}
