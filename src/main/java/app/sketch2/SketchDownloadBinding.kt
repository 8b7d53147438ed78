/*
 * Data-binding class for a sketch background item that shows download progress from a
 * SketchBackgroundItemViewState. bindAdjustState raises bit 0x1 and invalidateAll sets 0x2.
 * executeBindings reads the FileBoxResponse from the state's backgroundLoadResult to set the
 * percent label and the visibility of the settings panel, adjust icon and selection overlay, and
 * applies the progress bar tint only on the 0x2 bit.
 */
package app.sketch2

import com.elvalia.imagesketchlib.R
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.sketch.SketchBackgroundItemViewState
import download.cache.FileBoxResponse
import json.ProgressBinder
import androidx.databinding.adapters.TextViewBindingAdapter

class SketchDownloadBinding constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    backImage: AppCompatImageView,
    imgSettings: AppCompatImageView,
    panelBackImage: FrameLayout,
    panelImgSettings: FrameLayout,
    progressBar: ProgressBar,
    textView: TextView,
    viewAlpha: View
) : SketchAdjustBinding(
    bindingComponent,
    root,
    backImage,
    imgSettings,
    panelBackImage,
    panelImgSettings,
    progressBar,
    textView,
    viewAlpha
) {
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Registers the imgSingleBackgroundIcon id at binding index 6.
            sViewsWithIds.put(R.id.imgSingleBackgroundIcon, 6)
        }
    }

    /**
     * Starts at 0, so nothing is pending until bindAdjustState or invalidateAll is called.
     */
    var dirtyFlags: Long = 0

    override fun executeBindings() {
        val dirtyFlagsCopy: Long
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags
            dirtyFlags = 0
        }
        val viewState = adjustState

        var progress: String? = null
        var adjustButtonVisibility = 0
        var imageSettingsVisibility = 0
        var viewAlphaVisibility = 0

        if (dirtyFlagsCopy and 0x3L != 0L) {
            if (viewState != null) {
                val loadResultState = viewState.backgroundLoadResult

                // Whole-number percent text: a progress of 0.734 becomes 73.4, truncates to 73 and
                // reads "73%"; a finished download gives "100%", and an error or no response gives
                // "0%". A null view state leaves the label text null.
                progress = when (val response = loadResultState?.fileBoxResponse) {
                    is FileBoxResponse.DoneResponse -> 100
                    is FileBoxResponse.ProgressResponse -> {
                        (response.progress * 100).toInt()
                    }
                    is FileBoxResponse.ErrorResponse -> 0
                    else -> 0
                }.toString() + "%"

                // The settings panel hides once the download finishes or fails, or for an
                // unselected item with no load result; it stays visible while progress is
                // reported, or when the item is selected before any download.
                imageSettingsVisibility =
                    if (loadResultState?.fileBoxResponse is FileBoxResponse.DoneResponse
                        || loadResultState?.fileBoxResponse is FileBoxResponse.ErrorResponse
                        || (!viewState.isSelected && loadResultState == null)
                    ) View.GONE else View.VISIBLE


                // The adjust icon needs both selection and a finished download.
                adjustButtonVisibility =
                    if (viewState.isSelected) {
                        if (loadResultState?.fileBoxResponse is FileBoxResponse.DoneResponse) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }


                viewAlphaVisibility = if (viewState.isSelected) View.VISIBLE else View.GONE
            }
        }
        // executeWith
        if (dirtyFlagsCopy and 0x3L != 0L) {
            iconStart.visibility = adjustButtonVisibility
            panelStart.visibility = imageSettingsVisibility
            TextViewBindingAdapter.setText(label, progress)
            divider.visibility = viewAlphaVisibility
        }

        // Only invalidateAll sets 0x2, so the white tint is not applied again when the state
        // changes; this.progress is the ProgressBar, which the local label text shadows.
        if (dirtyFlagsCopy and 0x2L != 0L) {
            ProgressBinder.setTint(
                this.progress,
                ViewDataBinding.getColorFromResource(this.progress, R.color.color_white)
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            dirtyFlags.let {
                return it != 0L
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind();
    }

    override fun bindAdjustState(adjustState: SketchBackgroundItemViewState?) {
        this.adjustState = adjustState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        requestRebind()
    }
}
