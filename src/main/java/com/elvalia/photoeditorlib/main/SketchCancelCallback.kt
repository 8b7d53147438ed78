/*
 * Closes the sketch screen through the editor's back-press handling, always passing false,
 * whatever kind it was built with.
 */
package com.elvalia.photoeditorlib.main

/**
 * The sketch screen gives up (it was restored without its photo): tracked as a cancel and closed
 * without applying, as a back press that does not ask to leave.
 */
class SketchCancelCallback(private val photoEditor: PhotoEditorFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        photoEditor.handleBackPress(false)
    }
}
