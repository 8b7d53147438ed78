/*
 * Turns a crop menu choice into a deep link opened inside the editor. Each branch stores the
 * action's name as the current module, logs the menu click, and hands the deep link and that name
 * to the fragment.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.photoeditorlib.main.action.CropDetailAction

internal class CropActionCallback(private val photoEditor: PhotoEditorFragment) : (CropDetailAction) -> Unit {

    override fun invoke(cropDetailAction: CropDetailAction) {
        // This is set before dispatch so that later apply, cancel or error events report this menu
        // as the entry point. It replaces "home", which DeepLinkBitmapCallback sets for external
        // deep links.
        photoEditor.lastModuleRef = "photoeditorlib"

        when (cropDetailAction) {
            CropDetailAction.CROP -> {
                photoEditor.lastModuleName = cropDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(DeepLinkResult.CropDeepLinkData, cropDetailAction.name)
            }
            CropDetailAction.TRANSFORM -> {
                photoEditor.lastModuleName = cropDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(DeepLinkResult.TransformDeepLinkData, cropDetailAction.name)
            }
            // ROTATE and FLIP reuse the crop deep link and differ from CROP only in the name
            // passed along. For example, FLIP gives module name "FLIP" with the crop link.
            CropDetailAction.ROTATE -> {
                photoEditor.lastModuleName = cropDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(DeepLinkResult.CropDeepLinkData, cropDetailAction.name)
            }
            CropDetailAction.FLIP -> {
                photoEditor.lastModuleName = cropDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(DeepLinkResult.CropDeepLinkData, cropDetailAction.name)
            }
        }
    }
}

internal class CropBackPressCallback(private val photoEditor: PhotoEditorFragment) : (Boolean) -> Unit {

    override fun invoke(isEditPhoto: Boolean) {
        photoEditor.handleBackPress(isEditPhoto)
    }
}
