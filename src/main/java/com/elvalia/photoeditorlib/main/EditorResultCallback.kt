/*
 * Sends one result from a child editor screen back to PhotoEditorFragment. The handling is chosen
 * by the kind fixed at construction, and the untyped value is cast to what that kind carries.
 */
package com.elvalia.photoeditorlib.main

/**
 * Kind 0 is the portrait screen's failure: the error event is sent and the screen closes without
 * applying. Kind 1 is the drip screen's back press, handed to the editor with its flag.
 */
class EditorResultCallback(private val photoEditor: PhotoEditorFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kind 0 expects a Throwable or null. Every other kind expects a non-null Boolean, so a
        // null value there makes the cast throw.
        when (kind) {
            0 -> {
                value as Throwable?
                PhotoEditorAnalytics.trackError(photoEditor.lastModuleName, photoEditor.lastModuleRef)
                photoEditor.closeFragment(false)
            }
            else -> photoEditor.handleBackPress(value as Boolean)
        }
    }
}
