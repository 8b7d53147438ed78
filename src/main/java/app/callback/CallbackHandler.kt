/*
 * Routes one callback value to a handler chosen by the integer kind, casting the stored target and
 * the incoming value to the types that kind expects. Kinds 3 and 15 pass the value on to an
 * optional listener on the target. Kinds 4 and 13 update the bound views of a fragment or a
 * dialog, and kind 10 calls the target as a no-argument function. Any other kind does nothing.
 */
package app.callback

import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView
import com.elvalia.imagemirrorlib.ui.SaveResult
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import kotlin.NoWhenBranchMatchedException
import app.progress.timer.ImageDownloadDialog
import app.progress.timer.ImageDownloadDialogViewState
import app.progress.timer.ImageDownloadProgressState
import overlay.FilterOverlayItemViewState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareAnimatedImageViewHolder

/**
 * Single-argument callback shared by several screens; [kind] selects which handler body runs
 * against [target].
 * The other kinds wait in src/pending/java (CallbackHandler.2.kt) with their targets; until they
 * come in, nothing here builds them.
 */
class CallbackHandler(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Only kind 10 returns a real result. Every other path, unknown kinds included, returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        val target = this@CallbackHandler.target
        when (kind) {
            3 -> {
                // If the holder's textStyle listener is null, the item is dropped without error.
                val item = value as HorizontalSquareState.HorizontalSquareItem
                val invoke = (target as HorizontalSquareAnimatedImageViewHolder).textStyle
                if (invoke != null) {
                    invoke.invoke(item)
                }
                return Unit
            }
            4 -> {
                val saveResult = value as SaveResult
                val fragment = target as ImageMirrorFragment
                // Idle disables saving and reports false to onNextButtonClick. Created shows the
                // same bitmap in both the button and the mirror view. Loading leaves the views
                // unchanged.
                when (saveResult) {
                    SaveResult.Idle -> {
                        fragment.binding.saveButton.isEnabled = false
                        fragment.onNextButtonClick?.invoke(false)
                    }
                    is SaveResult.Created -> {
                        val binding = fragment.binding
                        binding.saveButton.setImageBitmap(saveResult.bitmap)
                        val binding2 = fragment.binding
                        binding2.mirrorView.setBitmap(saveResult.bitmap)
                    }
                    SaveResult.Loading -> {
                    }
                    else -> {
                        // Any SaveResult other than these three throws instead of being silently
                        // ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            10 -> {
                // The incoming value is ignored, and the target's own return value goes back to
                // the caller.
                return (target as Function0<*>).invoke()
            }
            13 -> {
                val it = value as Throwable
                val state2 = ImageDownloadProgressState.Error(it)
                val imageDownloadDialog = target as ImageDownloadDialog
                // executePendingBindings applies the error state at once instead of waiting for
                // the next frame. The dialog then becomes cancelable so the error can be
                // dismissed.
                imageDownloadDialog.binding.setItem(ImageDownloadDialogViewState(imageDownloadDialog.magicItem, state2))
                imageDownloadDialog.binding.executePendingBindings()
                imageDownloadDialog.isCancelable = true
                return Unit
            }
            15 -> {
                val it = value as FilterOverlayItemViewState
                // Only values that are not FilterValue.Single reach the listener.
                if (it.currentFilterValue !is FilterValue.Single) {
                    val onOverlayValueChanged = (target as OverlayListView).onOverlayValueChanged
                    if (onOverlayValueChanged != null) {
                        onOverlayValueChanged.invoke(it)
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
