/*
 * Binds a mask-editing screen's views to three state objects: brush, save and size. Each setter
 * stores its state, sets one bit in dirtyFlags and asks for a rebind; executeBindings later takes
 * and clears those bits under the object lock and updates only the views tied to the set bits. Bit
 * 0x1 is brush, 0x2 save, 0x4 size and 0x8 a full refresh from invalidateAll, which also applies
 * the fixed tints. The views come from a 25-slot array built by mapBindings and cast by fixed
 * index.
 */
package maskedit.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.res.R
import com.elvalia.maskeditlib.ui.SaveStatus
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import maskedit.state.BrushState
import maskedit.state.SaveState
import maskedit.state.SizeState
import util.ViewUtils

/**
 * Each slot index must match what mapBindings placed there; a mismatched or empty slot makes the
 * cast throw during construction.
 */
class MaskEditBinding private constructor(
    component: DataBindingComponent?,
    view: android.view.View,
    os: Array<Any?>,
) : MaskEditBindingBase(
    component,
    view,
    os[23] as FrameLayout,
    os[1] as AppCompatImageView,
    os[18] as AppCompatImageView,
    os[10] as AppCompatImageView,
    os[12] as AppCompatImageView,
    os[8] as AppCompatImageView,
    os[5] as AppCompatImageView,
    os[14] as LinearLayout,
    os[21] as MaskEditView,
    os[24] as FrameLayout,
    os[7] as FrameLayout,
    os[3] as AppCompatSeekBar,
    os[11] as TextView,
    os[13] as TextView,
    os[9] as TextView,
    os[6] as TextView,
    os[4] as FrameLayout,
) {

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 25, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set; the invalidateAll call in init then narrows it to 0x8, which
     * every block's mask includes, so the first pass runs them all.
     */
    private var dirtyFlags: Long = -1L

    private val progressBarBottom: ProgressBar
    private val progressBarTop: ProgressBar

    /**
     * Clears the tags on the bound views, including the root ConstraintLayout in slot 0 and the
     * two progress bars kept only in this class, then schedules the first full bind.
     */
    init {
        imageViewSave.tag = null
        imageViewErase.tag = null
        imageViewRestore.tag = null
        imageViewSmall.tag = null
        imageViewLarge.tag = null
        layoutLoading.tag = null
        (os[0] as ConstraintLayout).tag = null
        progressBarTop = os[15] as ProgressBar
        progressBarTop.tag = null
        progressBarBottom = os[2] as ProgressBar
        progressBarBottom.tag = null
        layoutSmall.tag = null
        seekBar.tag = null
        textViewErase.tag = null
        textViewRestore.tag = null
        textViewSmall.tag = null
        textViewLarge.tag = null
        layoutLarge.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits that cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val mBrushState = this.mBrushState
        val mSaveState = this.mSaveState
        val mSizeState = this.mSizeState
        var colorLarge = 0
        var colorSmall = 0

        // Mask 0x9 is brush or full refresh. Example: ERASE gives the erase icon and text
        // showColor and restore light gray; RESTORE swaps them; any other type leaves both gray.
        // With a null brush state both colors stay 0 but are still applied below.
        if (dirtyFlags and 0x9L != 0L && mBrushState != null) {
            colorLarge = if (mBrushState.brushType == BrushType.ERASE) {
                ContextCompat.getColor(root.context, R.color.showColor)
            } else {
                ContextCompat.getColor(root.context, R.color.light_gray_color)
            }
            colorSmall = if (mBrushState.brushType == BrushType.RESTORE) ContextCompat.getColor(
                root.context,
                R.color.showColor
            ) else ContextCompat.getColor(root.context, R.color.light_gray_color)

        }

        var saveSuccessViewVisibility = 0
        var saveSuccessLoadingViewGroupVisibility = 0
        var shouldEnableLoadingMode = false

        // Mask 0xa is save or full refresh. A null save state counts as not STARTED, so the save
        // icon shows while the loading layout and bottom progress bar are hidden; STARTED flips
        // all three.
        if (dirtyFlags and 0xaL != 0L) {
            shouldEnableLoadingMode = mSaveState?.status == SaveStatus.STARTED
            if (shouldEnableLoadingMode) {
                dirtyFlags = dirtyFlags or 0xa0L
            } else {
                dirtyFlags = dirtyFlags or 0x50L
            }
            saveSuccessViewVisibility = if (shouldEnableLoadingMode) View.GONE else View.VISIBLE
            saveSuccessLoadingViewGroupVisibility =
                if (shouldEnableLoadingMode) View.VISIBLE else View.GONE
        }
        var isLargeProgressWidgetEnabled = false
        var textViewLargeColor = 0
        var isVisibleLargeImageClickView = false
        var isSmallProgressWidgetEnabled = false
        var textViewSmallColor = 0

        // Mask 0xc is size or full refresh. The small widgets take their color and enablement from
        // small, the large ones from large: with small = 0 and large = 3, the small layout is
        // gray, unclickable and disabled while the large one is showColor and enabled.
        if (dirtyFlags and 0xcL != 0L && mSizeState != null) {
            textViewLargeColor = if (mSizeState.small > 0) {
                ContextCompat.getColor(root.context, R.color.showColor)
            } else {
                ContextCompat.getColor(root.context, R.color.light_gray_color)
            }
            isVisibleLargeImageClickView = mSizeState.large > 0
            isLargeProgressWidgetEnabled = mSizeState.small > 0
            textViewSmallColor = if (mSizeState.large > 0) {
                ContextCompat.getColor(root.context, R.color.showColor)
            } else {
                ContextCompat.getColor(root.context, R.color.light_gray_color)
            }

            isSmallProgressWidgetEnabled = isLargeProgressWidgetEnabled
        }

        // Views are written only after all values are computed, each block guarded by the same
        // mask as its computation.
        if (0xaL and dirtyFlags != 0L) {
            imageViewSave.visibility = saveSuccessViewVisibility
            layoutLoading.visibility = saveSuccessLoadingViewGroupVisibility
            progressBarBottom.visibility = saveSuccessLoadingViewGroupVisibility
        }
        if (dirtyFlags and 0x9L != 0L) {
            x0_2.i(imageViewErase, colorLarge)
            x0_2.i(imageViewRestore, colorSmall)
            textViewErase.setTextColor(colorLarge)
            textViewRestore.setTextColor(colorSmall)
        }
        if (dirtyFlags and 0xcL != 0L) {
            x0_2.i(imageViewSmall, textViewLargeColor)
            x0_2.i(imageViewLarge, textViewSmallColor)
            layoutSmall.isClickable = isLargeProgressWidgetEnabled
            layoutSmall.isEnabled = isSmallProgressWidgetEnabled
            textViewSmall.setTextColor(textViewLargeColor)
            textViewLarge.setTextColor(textViewSmallColor)
            layoutLarge.isClickable = isVisibleLargeImageClickView
            layoutLarge.isEnabled = isVisibleLargeImageClickView
        }
        // Runs only when bit 0x8 is set, since these tints and the seekbar thumb depend on no
        // state.
        if (dirtyFlags and 0x8L != 0L) {
            val color = R.color.toolbarIconTint
            ViewUtils.setProgressTint(progressBarTop, ViewDataBinding.getColorFromResource(progressBarTop, color))
            ViewUtils.setProgressTint(progressBarBottom, ViewDataBinding.getColorFromResource(progressBarBottom, color))
            seekBar.thumb = ViewUtils.getDrawable(seekBar.context, R.drawable.ic_thumb_drawable)
        }

    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the flags instead of adding to them, which drops pending state bits; 0x8 alone
     * still runs every block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * The field is written outside the lock and only the flag update is synchronized; notifyChange
     * informs observers of this binding, then requestRebind schedules executeBindings.
     */
    override fun setSaveState(variable: SaveState?) {
        this.mSaveState = variable
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    override fun setSizeState(variable: SizeState?) {
        this.mSizeState = variable
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Same pattern with bit 0x1, which drives the erase and restore colors.
     */
    override fun setBrushState(variable: BrushState?) {
        this.mBrushState = variable
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    companion object {

        /**
         * Maps layout ids to array slots 16 to 24 so mapBindings can place views found by id; of
         * these, slots 18, 21, 23 and 24 are cast in the constructor.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 16)
            sViewsWithIds.put(R.id.layoutAppBarActions, 17)
            sViewsWithIds.put(R.id.imageViewBack, 18)
            sViewsWithIds.put(R.id.cardBannerAd, 19)
            sViewsWithIds.put(R.id.bannerAd, 20)
            sViewsWithIds.put(R.id.maskEditView, 21)
            sViewsWithIds.put(R.id.textViewThickness, 22)
            sViewsWithIds.put(R.id.clearHolder, 23)
            sViewsWithIds.put(R.id.paintHolder, 24)
        }
    }
}
