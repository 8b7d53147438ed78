/*
 * Reacts to save-state changes. The state goes into the layout's binding at once; an empty state
 * then shows an error toast, and a success opens the share screen with the saved file's path. Both
 * of these set the view model's save state back to Loading, while other states only update the
 * view. A back-press callback forwards to the editor.
 */
package com.elvalia.photoeditorlib.main

import android.os.Bundle
import android.widget.Toast
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.R
import bitmap.result.ImageStateContainer
import deeplink.navigation.DeepLinkNavigator

internal class ShareResultCallback(private val photoEditor: PhotoEditorFragment) : (ImageStateContainer?) -> Unit {

    override fun invoke(resultState: ImageStateContainer?) {
        // The !! makes a null state throw here, before any branch runs.
        photoEditor.binding.setViewState(PhotoEditorSaveViewState(resultState!!))
        // Applies the new view state immediately instead of on the next frame.
        photoEditor.binding.executePendingBindings()
        when (resultState) {
            ImageStateContainer.EmptyImageState -> {
                photoEditor.photoEditorViewModel.saveStateLiveData.value =
                    ImageStateContainer.Loading
                // With no context, no toast is shown, but the state reset above still takes place.
                photoEditor.context?.applicationContext?.let {
                    Toast.makeText(
                        it,
                        R.string.error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is ImageStateContainer.Success -> {
                photoEditor.photoEditorViewModel.saveStateLiveData.value =
                    ImageStateContainer.Loading
                val absolutePath = resultState.savedFile.absolutePath
                val imageShareFragment = ImageShareFragment().apply {
                    arguments = Bundle().apply {
                        putString("KEY_BUNDLE_FILE_PATH", absolutePath)
                    }
                }
                DeepLinkNavigator.showFragment(photoEditor.activity, imageShareFragment, false)
                photoEditor.lastFragment = imageShareFragment
                photoEditor.setFragmentListeners()
            }
            else -> {

            }
        }
    }
}

internal class ShareBackPressCallback(private val photoEditor: PhotoEditorFragment) : (Boolean) -> Unit {

    override fun invoke(isEditPhoto: Boolean) {
        photoEditor.handleBackPress(isEditPhoto)
    }
}
