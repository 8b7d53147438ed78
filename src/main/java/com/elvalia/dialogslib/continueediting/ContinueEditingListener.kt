/*
 * Three callbacks, one per choice; only the tool choice carries data, the EditAction that was
 * picked.
 */
package com.elvalia.dialogslib.continueediting

/**
 * In no file; written from the tool activities that open the continue-editing dialog: keep saves the
 * picture, discard returns with it, a picked tool continues editing in that tool.
 */
interface ContinueEditingListener {
    fun onSaveSelected()

    fun onReturnSelected()

    fun onEditActionSelected(editAction: EditAction)
}
