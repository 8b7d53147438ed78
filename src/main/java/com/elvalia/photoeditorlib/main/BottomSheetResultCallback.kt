/*
 * Adapts bottom-sheet events to the editor fragment. Back presses pass their edit flag through,
 * and the primary button logs a cancel with the stored module pair before closing the sub-screen.
 * The secondary button does nothing.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult

internal class BottomSheetBackPressCallback(private val photoEditor: PhotoEditorFragment) : (Boolean) -> Unit {

    override fun invoke(isEditPhoto: Boolean) {
        photoEditor.handleBackPress(isEditPhoto)
    }
}

internal class BottomSheetResultCallback(private val photoEditor: PhotoEditorFragment) : (ActionBottomSheetResult) -> Unit {

    override fun invoke(result: ActionBottomSheetResult) {
        when (result) {
            ActionBottomSheetResult.PrimaryBtnClick -> {
                PhotoEditorAnalytics.trackCancel(
                    photoEditor.lastModuleName,
                    photoEditor.lastModuleRef
                )
                // Passes false here, while the result callbacks that install a new bitmap pass
                // true.
                photoEditor.closeFragment(false)
            }
            ActionBottomSheetResult.SecondaryBtnClick -> {
            }
        }
    }
}
