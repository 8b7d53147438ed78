/*
 * Binds the crop screen's views to two states: a CropViewState drives the height and width size
 * labels, and a CroppedBitmapSaveViewState drives which controls show while a bitmap is being
 * saved. The setters and invalidateAll record what changed as bits in mDirtyFlags and ask for a
 * rebind, updating the flags under the object's lock. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. A full rebind also applies the progress
 * bar tints.
 */
package binding.crop

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import androidx.databinding.adapters.TextViewBindingAdapter

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.croppylib.data.SaveStatus

import androidx.core.content.ContextCompat
import app.R
import cropstate.CropViewState
import cropstate.CroppedBitmapSaveViewState
import kotlin.math.roundToInt

import json.ProgressBinder

class CropSizeBinding(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    cropParent: FrameLayout,
    cropViewLoadingProgressBar: ProgressBar,
    cropViewSizeButtonHeight: AppCompatTextView,
    cropViewSizeButtonWidth: AppCompatTextView,
    cropViewAspect: CropView,
    cropViewCancelButton: AppCompatImageView,
    cropViewFlipButtonVertical: AppCompatImageView,
    cropViewFlipButtonHorizontal: AppCompatImageView,
    cropViewRotateButton: AppCompatImageView,
    cropViewSizePickerDone: AppCompatImageView,
    screenContainer: LinearLayout,
    toolbarProgressBar: ProgressBar,
    cropViewAspectRatioRecyclerView: AspectRatioRecyclerView,
    cropViewSizePickerContainer: FrameLayout
) : CropFragmentBinding(
    bindingComponent, root, cropParent, cropViewLoadingProgressBar,
    cropViewSizeButtonHeight, cropViewSizeButtonWidth, cropViewAspect,
    cropViewCancelButton, cropViewFlipButtonVertical, cropViewFlipButtonHorizontal,
    cropViewRotateButton, cropViewSizePickerDone, screenContainer,
    toolbarProgressBar, cropViewAspectRatioRecyclerView, cropViewSizePickerContainer
) {


    /**
     * Class-wide table that pairs layout view ids with fixed integers, filled once by the init
     * block when the class is first loaded.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 8)
            sViewsWithIds.put(R.id.imageViewCancel, 9)
            sViewsWithIds.put(R.id.layoutBitmapSizeDisplayer, 10)
            sViewsWithIds.put(R.id.imageViewFlipVertical, 11)
            sViewsWithIds.put(R.id.imageViewFlipHorizontal, 12)
            sViewsWithIds.put(R.id.imageViewRotate, 13)
            sViewsWithIds.put(R.id.cropView, 14)
            sViewsWithIds.put(R.id.recyclerViewAspectRatios, 15)
            sViewsWithIds.put(R.id.banner, 16)
        }
    }

    // Bit 0x1: source state, 0x2: edit state, 0x4: full rebind.
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Reads the flags under the same lock that the setters and executeBindings use, so a rebind
     * that was requested but has not yet run counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces any accumulated bits with the full-rebind bit. Every block in executeBindings also
     * tests 0x4, so this alone refreshes all views, including the one-time progress tints.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Stores the state before marking bit 0x2, so the rebind triggered here reads the new value.
     * Observers are notified before the rebind is requested.
     */
    override fun setEditState(cropSaveViewState: CroppedBitmapSaveViewState?) {
        editState = cropSaveViewState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyChange()
        super.requestRebind()
    }


    /**
     * Follows the same sequence as setEditState but marks bit 0x1, which drives only the size
     * labels.
     */
    override fun setSourceState(cropViewState: CropViewState?) {
        sourceState = cropViewState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyChange()
        super.requestRebind()
    }

    /**
     * Copies the flags and resets them to zero inside one locked step. A setter that runs during
     * the binding then sets fresh bits and schedules another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val sourceState: CropViewState? = sourceState
        val editState: CroppedBitmapSaveViewState? = editState
        var cropViewSizeButtonHeightAndroidStringCropyLibNoneString: SpannableString? = null
        var cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava: SpannableString? =
            null
        var editStateDisplayingView: Int = 0
        var editStateSavingVisibility: Int = 0
        // Mask 0x5 means the source state changed or a full rebind was asked for. With a null
        // source state both label strings stay null and are cleared below.
        if (dirtyFlags and 0x5L != 0.toLong() && sourceState != null) {
            val context = root.context
            val heightInputData = sourceState.sizeInputData
            // A NaN height gives an empty label rather than a number. For example, NaN leads to ""
            // while 123.6 rounds to 124 and becomes "H 124".
            if (heightInputData != null && heightInputData.heightValue.isNaN()) {
                cropViewSizeButtonHeightAndroidStringCropyLibNoneString =
                    SpannableString("")
            } else {
                val heightValue = heightInputData?.let { it.heightValue.roundToInt() }
                cropViewSizeButtonHeightAndroidStringCropyLibNoneString =
                    SpannableString("H " + heightValue.toString())
                // Colours only the first character, the "H" prefix, with the label colour.
                cropViewSizeButtonHeightAndroidStringCropyLibNoneString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.croppy_lib_size_button_height_label
                        )
                    ), 0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The value part starts at index 1, right after the prefix, and uses the separate
                // text colour.
                cropViewSizeButtonHeightAndroidStringCropyLibNoneString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.croppy_lib_size_button_height_text
                        )
                    ),
                    1,
                    cropViewSizeButtonHeightAndroidStringCropyLibNoneString.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val widthInputData = sourceState.sizeInputData
            // Width follows the same rules as height: NaN gives an empty label, and otherwise the
            // rounded value follows a "W " prefix with its own label and text colours.
            if (widthInputData != null && widthInputData.widthValue.isNaN()) {
                cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava =
                    SpannableString("")
            } else {
                val widthValue = widthInputData?.let { it.widthValue.roundToInt() }
                cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava =
                    SpannableString("W " + widthValue.toString())
                cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.croppy_lib_size_button_width_label
                        )
                    ), 0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.croppy_lib_size_button_width_text
                        )
                    ),
                    1,
                    cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Mask 0x6 means the edit state changed or a full rebind was asked for. Saved and Failed
        // show the normal controls and hide the saving views, while Saving does the opposite.
        if (dirtyFlags and 0x6L != 0.toLong() && editState != null) {
            editStateDisplayingView = when (editState.saveStatus) {
                SaveStatus.Saved, SaveStatus.Failed -> View.VISIBLE
                SaveStatus.Saving -> View.GONE
            }
            editStateSavingVisibility = when (editState.saveStatus) {
                SaveStatus.Saved, SaveStatus.Failed -> View.GONE
                SaveStatus.Saving -> View.VISIBLE
            }
        }
        // Runs even when editState is null. Both values then stay 0, which equals View.VISIBLE, so
        // all three views are shown.
        if (dirtyFlags and 0x6L != 0.toLong()) {
            container.setVisibility(editStateSavingVisibility)
            rotateButton.setVisibility(editStateDisplayingView)
            bottomContainer.setVisibility(editStateSavingVisibility)
        }
        // These tints come from fixed colour resources and do not depend on either state, so they
        // are applied only on a full rebind.
        if (dirtyFlags and 0x4L != 0.toLong()) {
            ProgressBinder.setProgressTint(
                progressBar, androidx.databinding.ViewDataBinding.getColorFromResource(
                    progressBar,
                    R.color.croppy_lib_toolbar_loading_tint
                )
            )
            ProgressBinder.setProgressTint(
                loadingBar,
                androidx.databinding.ViewDataBinding.getColorFromResource(loadingBar, R.color.croppy_lib_progress_tint)
            )
        }
        // Uses the same 0x5 mask that built the strings. titleView gets the height label and
        // subtitleView the width label, or null when no source state was set.
        if (dirtyFlags and 0x5L != 0.toLong()) {
                 TextViewBindingAdapter.setText(titleView, cropViewSizeButtonHeightAndroidStringCropyLibNoneString)
                 TextViewBindingAdapter.setText(subtitleView, cropViewSizeButtonHeightAndroidStringCropyLibSizeButtonWidthPrefixJava)
        }
    }

}
