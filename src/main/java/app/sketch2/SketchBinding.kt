/*
 * Data-binding class for the sketch screen, driven by three state objects whose setters each raise
 * their own dirty bit: mainState 0x1, modeState 0x2, editState 0x4, with 0x8 set by invalidateAll.
 * executeBindings snapshots and clears the flags under the lock, then recomputes only the view
 * groups whose masks meet them: 0xB (main, mode, full) for the right panel, 0x9 (main, full) for
 * the frame, 0xC (edit, full) for the app bar and sketch view offset, and 0x8 alone for progress
 * bar tints. Seventeen views are mapped, with viewIdMap giving indices for the ones found by id.
 */
package app.sketch2

import com.elvalia.imagesketchlib.R
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchSaveViewState
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout
import com.elvalia.imagesketchlib.sketchview.SketchView
import com.telriro.ads.banner.PhShimmerBannerAdView
import json.ProgressBinder
import sketch.SketchResult

class SketchBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : SketchMainBinding(
    component,
    view,
    bindings[1] as AppBarLayout,
    bindings[0] as RelativeLayout,
    bindings[5] as FrameLayout,
    bindings[8] as AppCompatImageView,
    bindings[10] as LinearLayout,
    bindings[2] as LinearLayout,
    bindings[6] as ProgressBar,
    bindings[13] as SketchEditView,
    bindings[14] as SketchModeLayout,
    bindings[4] as SketchView,
    bindings[15] as AppCompatImageView,
    bindings[16] as AppCompatImageView
) {
    companion object {
        /**
         * Maps view ids to their slot in the bindings array, so mapBindings places those views at
         * indices 7 through 16.
         */
        private val viewIdMap = SparseIntArray()

        init {
            viewIdMap.put(R.id.layoutAppBarActions, 7)
            viewIdMap.put(R.id.imageViewBack, 8)
            viewIdMap.put(R.id.toolbarTitle, 9)
            viewIdMap.put(R.id.layoutSave, 10)
            viewIdMap.put(R.id.cardBannerAd, 11)
            viewIdMap.put(R.id.bannerAd, 12)
            viewIdMap.put(R.id.sketchEditView, 13)
            viewIdMap.put(R.id.sketchModeLayout, 14)
            viewIdMap.put(R.id.undoButton, 15)
            viewIdMap.put(R.id.redoButton, 16)
        }
    }

    /**
     * -1 sets every bit, so the first executeBindings refreshes all groups, including the tints
     * that later only invalidateAll triggers again.
     */
    private var dirtyFlags: Long = -1
    private val progressBar3: ProgressBar

    init {
        progressBar3 = bindings[3] as ProgressBar
        val toolbarTitle = bindings[9] as AppCompatTextView
        val bannerAd = bindings[12] as PhShimmerBannerAdView
        val cardBannerAd = bindings[11] as CardView
        val layoutAppBarActions = bindings[7] as RelativeLayout
        appBar.setTag(null)
        container.setTag(null)
        frame.setTag(null)
        rightPanel.setTag(null)
        progressBar3.setTag(null)
        this.progressBar.setTag(null)
        sketchView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 17, null, viewIdMap)
    )

    public override fun executeBindings() {
        val dirtyFlagsCopy: Long
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags
            dirtyFlags = 0
        }
        val viewState = mainState
        val saveViewState = modeState
        val editViewState = editState

        var progressVisibility = 0
        var progressVisibility2 = 0
        var isEditModeActive = false
        var appBarVisibility = 0
        // All start at 0, which equals View.VISIBLE, so a null state leaves the matching views
        // shown.
        var saveViewStateProgressVisibility = 0

        if (dirtyFlagsCopy and 0xBL != 0L) {
            if (viewState != null) {
                saveViewStateProgressVisibility =
                    if (viewState.sketchResult !is SketchResult.Empty) View.GONE else View.VISIBLE
            }

            if (saveViewState != null) {
                progressVisibility =
                    if (saveViewState.resultResource?.isLoading() == true) View.VISIBLE else View.GONE
            }

            // Needed only when the main state changed or on a full invalidate; a mode-only change
            // (0x2) skips it, so the frame keeps its current visibility.
            if (dirtyFlagsCopy and 0x9L != 0L) {
                if (viewState != null) {
                    progressVisibility2 =
                        if (viewState.sketchMode != SketchMode.SKETCH_NONE && viewState.sketchResult is SketchResult.Empty) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }

        if (dirtyFlagsCopy and 0xCL != 0L) {
            if (editViewState != null) {
                isEditModeActive = editViewState.isEditModeActive
                appBarVisibility = if (isEditModeActive) View.GONE else View.VISIBLE
            }
        }

        // execute
        if (dirtyFlagsCopy and 0xCL != 0L) {
            appBar.visibility = appBarVisibility

            // In edit mode the app bar is hidden and the sketch view is lifted by the appBarHeight
            // dimension in pixels; leaving edit mode resets the offset to 0.
            if (isEditModeActive) {
                this.sketchView.translationY =
                    -this.sketchView.context.applicationContext.resources.getDimensionPixelSize(R.dimen.appBarHeight)
                        .toFloat()
            } else {
                this.sketchView.translationY = 0f
            }
        }

        if (dirtyFlagsCopy and 0x9L != 0L) {
            frame.visibility = progressVisibility2
        }

        if (dirtyFlagsCopy and 0xBL != 0L) {
            // Hidden only when both indicators are hidden: a non-Empty result (GONE) with a
            // loading resource (VISIBLE) keeps the panel visible, as does an Empty result alone.
            rightPanel.visibility =
                if (progressVisibility == View.GONE && saveViewStateProgressVisibility == View.GONE) View.GONE else View.VISIBLE
        }

        // Tints depend only on color resources, so they are applied on the first pass and after
        // invalidateAll, never on a state setter.
        if (dirtyFlagsCopy and 0x8L != 0L) {
            ProgressBinder.setTint(
                progressBar3,
                ViewDataBinding.getColorFromResource(progressBar3, R.color.color_white)
            )
            ProgressBinder.setTint(
                progressBar,
                ViewDataBinding.getColorFromResource(progressBar, R.color.sketch_color_selected)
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
            // Sets only 0x8, which every mask above includes, so all groups rebuild.
            dirtyFlags = 0x8
        }
        requestRebind()
    }

    /**
     * Each setter stores its state, ORs in its own bit so bits already pending survive, then
     * notifies observers and schedules a rebind.
     */
    override fun setEditState(editState: AppBarLayoutVisibilityState?) {
        this.editState = editState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4
        }
        notifyChange()
        requestRebind()
    }

    override fun setMainState(mainState: SketchLoadingViewState?) {
        this.mainState = mainState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        requestRebind()
    }

    override fun setModeState(modeState: SketchSaveViewState?) {
        this.modeState = modeState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2
        }
        notifyChange()
        requestRebind()
    }
}
