/*
 * Binds the photo editor screen to three state objects: a history state, an actions model and a
 * save view state. Each setter stores its object, sets one dirty bit under the object's lock and
 * requests a rebind. executeBindings() then takes and clears all bits at once and recomputes only
 * the view properties whose bits are set. While it runs, the flags word also collects derived bits
 * for intermediate results, so later steps can test whether an earlier value was worked out.
 */
package app.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import res.R.color as ColorResources
import res.R.id as ResourceIds
import com.elvalia.photoeditorlib.main.ActionsModel
import com.elvalia.photoeditorlib.main.HistoryViewState
import com.elvalia.photoeditorlib.main.ImageDisplayView
import com.elvalia.photoeditorlib.main.PhotoEditorSaveViewState
import com.elvalia.photoeditorlib.main.view.MainBottomView
import bitmap.result.ImageStateContainer
import json.ProgressBinder
import androidx.core.content.ContextCompat

/**
 * Only the secondary constructor calls this one; the bindings array holds the located views by
 * slot, and slots 9, 14, 2, 1, 5, 11, 3 and 15 go to the superclass.
 */
class EditorBindingImpl private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    view: View,
    bindings: Array<Any>
) : PhotoEditorBinding(bindingComponent, view,
	bindings[9] as AppCompatImageView?,
	bindings[14] as ImageDisplayView?,
	bindings[2] as AppCompatImageView?,
	bindings[1] as AppCompatImageView?,
	bindings[5] as LinearLayout?,
	(bindings[11] as LinearLayout?),
	bindings[3] as LinearLayout?,
	bindings[15] as MainBottomView?) {
    // Bits 0x1, 0x2 and 0x4 mark the history, actions and view state; 0x8 marks a full rebind
    var dirtyFlags: Long = -1L

    @JvmField
    val saveProgressBar: ProgressBar

    @JvmField
    val whiteProgressBar: ProgressBar

    @JvmField
    val initialText: AppCompatTextView

    /**
     * mapBindings has already located these views, so their tags are cleared here, and the two
     * progress bars and the text view are taken from slots 4, 6 and 7.
     */
    init {
        secondaryButton.tag = null
        tertiaryButton.tag = null
        tertiaryPanel.tag = null
        primaryPanel.tag = null
        (bindings[0] as RelativeLayout).tag = null
        saveProgressBar = bindings[4] as ProgressBar
        saveProgressBar.tag = null
        whiteProgressBar = bindings[6] as ProgressBar
        whiteProgressBar.tag = null
        initialText = bindings[7] as AppCompatTextView
        initialText.tag = null
        // invalidateAll() sets the flags to 0x8 alone, replacing the initial -1, and asks for a rebind.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mapBindings fills an array of 16 slots; ids listed in viewIdIndices land in slots 8 to 15,
     * while slots 0 to 7 used above are not in that table.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 16, null, viewIdIndices)
    )

    /**
     * The three setters differ only in the bit they set: 0x1 here, 0x2 and 0x4 below. A null
     * history state is accepted and counts as both history buttons being inactive.
     */
    override fun setHistoryState(historyState: HistoryViewState?) {
        this.historyState = historyState
        synchronized(this) {
            // The flag is set under the lock because executeBindings() reads and clears it under the same lock;
            // notifyChange() and requestRebind() then request a rebind.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun setActionsModel(actionsModel: ActionsModel?) {
        this.actionsModel = actionsModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    override fun setViewState(viewState: PhotoEditorSaveViewState?) {
        this.viewState = viewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Right after construction the 0x8 bit left by invalidateAll() is still set, so a first
     * binding pass is reported as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun executeBindings() {
        // The bits are read and cleared in one locked step, but the state fields are read after
        // the lock, so a setter running meanwhile sets its bit again for a later pass.
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val historyState: HistoryViewState? = this.historyState
        val actionsModel: ActionsModel? = this.actionsModel
        val viewState: PhotoEditorSaveViewState? = this.viewState
        // Mask 0xf covers every source bit, so the history button states are read on any change.
        val historyFlags = flags and 0xfL
        var actionLayoutVisibility = 0
        val prevButtonActive: Boolean
        val nextButtonActive: Boolean
        val prevButtonColor: Int
        val nextButtonColor: Int
        if (historyFlags != 0L) {
            if (historyState != null) {
                prevButtonActive = historyState.prevBtnActive
                nextButtonActive = historyState.nextBtnActive
            } else {
                nextButtonActive = false
                prevButtonActive = false
            }
            if (historyFlags != 0L) {
                // Derived bits: 512 or 256 record whether the previous button is active, 32 or 16
                // the next one.
                flags = flags or if (prevButtonActive) 512L else 256L
            }
            if (flags and 0xfL != 0L) {
                flags = flags or if (nextButtonActive) 32L else 16L
            }
            // Colours are looked up only for history or full rebinds (mask 9); with flags 0x2 both
            // stay 0, and the colour step near the end skips them under the same mask.
            if (flags and 9L != 0L && historyState != null) {
                val context = root.context
                prevButtonColor = if (historyState.prevBtnActive) {
                    ContextCompat.getColor(context, ColorResources.photo_editor_lib_undo_redo_active_color)
                } else {
                    ContextCompat.getColor(context, ColorResources.photo_editor_lib_undo_redo_passive_color)
                }
                val context1 = root.context
                nextButtonColor = if (historyState.nextBtnActive) {
                    ContextCompat.getColor(context1, ColorResources.photo_editor_lib_undo_redo_active_color)
                } else {
                    ContextCompat.getColor(context1, ColorResources.photo_editor_lib_undo_redo_passive_color)
                }
            } else {
                nextButtonColor = 0
                prevButtonColor = 0
            }
        } else {
            nextButtonColor = 0
            nextButtonActive = false
            prevButtonColor = 0
            prevButtonActive = false
        }

        // Mask 0xe consults the actions model only on action, view state or full changes; a
        // history-only change leaves actionInactive false here.
        val actionFlags = flags and 0xeL
        var actionInactive: Boolean
        if (actionFlags != 0L) {
            actionInactive = if (actionsModel != null) {
                !actionsModel.isUpdateActionActive
            } else {
                false
            }
            if (actionFlags != 0L) {
                flags = flags or if (actionInactive) 0x8000L else 0x4000L
            }
        } else {
            actionInactive = false
        }

        // GONE only when view state or full-rebind bits are set and the saving state differs from
        // EmptyImageState; a null viewState keeps VISIBLE.
        val initialLayoutVisibility =
            if (flags and 0xcL != 0L && viewState != null &&
                viewState.bitmapSavingState != ImageStateContainer.EmptyImageState
            ) View.GONE else View.VISIBLE

        // Mask 0x220 tests the derived 32 and 512 bits, so a history-only change still re-reads
        // the actions model when a button is active: flags 0x1 with prevBtnActive true becomes
        // 0x201 and enters here.
        if (flags and 0x220L != 0L) {
            if (actionsModel != null) {
                actionInactive = !actionsModel.isUpdateActionActive
            }
            if (flags and 0xeL != 0L) {
                flags = flags or if (actionInactive) 0x8000L else 0x4000L
            }
        }

        val buttonFlags = flags and 0xfL
        val nextActionAllowed: Boolean
        val prevActionAllowed: Boolean
        // A button is allowed only when history marks it active and the update action is inactive;
        // 8192/4096 and 2048/1024 record the two results.
        if (buttonFlags != 0L) {
            nextActionAllowed = if (nextButtonActive) actionInactive else false
            prevActionAllowed = if (prevButtonActive) actionInactive else false
            if (buttonFlags != 0L) {
                flags = flags or if (nextActionAllowed) 8192L else 4096L
            }
            if (flags and 0xfL != 0L) {
                flags = flags or if (prevActionAllowed) 2048L else 1024L
            }
        } else {
            nextActionAllowed = false
            prevActionAllowed = false
        }

        // Mask 0xa800 joins the 0x8000 (action inactive), 0x2000 (next allowed) and 0x800 (prev
        // allowed) bits, so the saving state is read only if one was set.
        var hasSavingState = if (flags and 0xa800L != 0L && viewState != null) {
            viewState.bitmapSavingState != ImageStateContainer.EmptyImageState
        } else {
            false
        }

        val prevButtonEnabled: Boolean
        val nextButtonEnabled: Boolean
        // A button ends up enabled only if it is active in history, the update action is inactive
        // and a non-empty saving state exists.
        if (flags and 0xfL != 0L) {
            prevButtonEnabled = if (prevActionAllowed) hasSavingState else false
            nextButtonEnabled = if (nextActionAllowed) hasSavingState else false
        } else {
            nextButtonEnabled = false
            prevButtonEnabled = false
        }

        val layoutFlags = flags and 0xeL
        // The action panel starts VISIBLE (0) and is hidden only when the update action is
        // inactive and a saving state exists; isUpdateActionActive false with a non-empty saving
        // state gives GONE.
        if (layoutFlags != 0L) {
            if (!actionInactive) {
                hasSavingState = false
            }
            if (layoutFlags != 0L) {
                flags = flags or if (hasSavingState) 128L else 64L
            }
            if (hasSavingState) {
                actionLayoutVisibility = View.GONE
            }
        }

        if (flags and 0xfL != 0L) {
            val nextButton: View = this.secondaryButton
            nextButton.isEnabled = nextButtonEnabled
            nextButton.isClickable = nextButtonEnabled
            val prevButton: View = this.tertiaryButton
            prevButton.isEnabled = prevButtonEnabled
            prevButton.isClickable = prevButtonEnabled
        }
        if (flags and 9L != 0L) {
            x0_2.i(secondaryButton, nextButtonColor)
            x0_2.i(tertiaryButton, prevButtonColor)
        }
        if (flags and 0xeL != 0L) {
            tertiaryPanel.visibility = actionLayoutVisibility
        }
        if (flags and 0xcL != 0L) {
            primaryPanel.visibility = initialLayoutVisibility
            initialText.visibility = initialLayoutVisibility
        }
        // Progress colours depend on no state, so they are applied only on a full rebind.
        if (flags and 0x8L != 0L) {
            val bar = saveProgressBar
            ProgressBinder.setProgressColor(
                bar,
                androidx.databinding.ViewDataBinding.getColorFromResource(bar, ColorResources.photo_editor_lib_save_progress_color)
            )
            val bar1 = whiteProgressBar
            ProgressBinder.setProgressColor(
                bar1,
                androidx.databinding.ViewDataBinding.getColorFromResource(bar1, ColorResources.color_white)
            )
        }
    }

    companion object {

        /**
         * Maps layout ids to slots 8 to 15 of the bindings array built by the secondary
         * constructor.
         */
        @JvmField
        val viewIdIndices: SparseIntArray

        init {
            viewIdIndices = SparseIntArray()
            viewIdIndices.put(ResourceIds.appBarLayout, 8)
            viewIdIndices.put(ResourceIds.imageViewBack, 9)
            viewIdIndices.put(ResourceIds.layoutHistoryControl, 10)
            viewIdIndices.put(ResourceIds.layoutSave, 11)
            viewIdIndices.put(ResourceIds.cardBannerAd, 12)
            viewIdIndices.put(ResourceIds.bannerAd, 13)
            viewIdIndices.put(ResourceIds.imageViewPhoto, 14)
            viewIdIndices.put(ResourceIds.mainBottomView, 15)
        }
    }

}
