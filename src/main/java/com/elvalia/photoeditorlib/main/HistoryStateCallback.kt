/*
 * Takes untyped values for the photo editor and handles them by kind. A pro-item request opens the
 * premium screen. Anything else must be a history CacheResult, which drives the undo and redo
 * buttons, the stored history state and the photo shown.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.photoeditorlib.history.data.CacheResult

/**
 * Kind 0 follows the history: a completed step updates the undo and redo buttons and shows the
 * photo it loaded (a step that only cached a photo loads none); a critical failure ends the editor
 * like a missing photo. Kind 1 is the filter screen asking for a pro item: the premium screen.
 */
class HistoryStateCallback(private val photoEditor: PhotoEditorFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 1) {
            value as String
            photoEditor.showPremiumScreen()
            return
        }
        val result = value as CacheResult
        // A running step (Loading) keeps the buttons off; its result hands them back to history.
        photoEditor.binding.setActionsModel(ActionsModel(result.isLoading))
        // Results other than Completed and CriticallyFailed, such as Loading, change only the
        // buttons set above.
        when (result) {
            is CacheResult.Completed -> {
                photoEditor.historyViewState = result.historyViewState
                photoEditor.binding.setHistoryState(result.historyViewState)
                // Applies the new history state to the views at once rather than at the next
                // frame, before the loaded bitmap is put on screen.
                photoEditor.binding.executePendingBindings()
                result.cacheResultData?.bitmap?.let { photoEditor.binding.imageDisplay.setImageBitmap(it) }
            }
            CacheResult.CriticallyFailed -> photoEditor.handleNullBitmapError()
            else -> {
            }
        }
    }
}
