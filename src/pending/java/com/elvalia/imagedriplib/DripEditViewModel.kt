/*
 * Holds the drip editor's state in state flows: image load state, selected item state and
 * controller state. Only the last two are exposed, and only as read-only flows. When the view
 * model is cleared, its event bus and the repository's mask observer are each passed to k0_2.g.
 */
package com.elvalia.imagedriplib

import android.app.Application

import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel

import app.lambdas.MaskDripProcessor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import sx.a_2

class DripEditViewModel(app: Application) : AndroidViewModel(app) {
  val repository = MaskDripProcessor(app)
  private val lazyHelper = lazy { ApplicationViewModelProvider(app) }
  private val eventBus = a_2()

  private val imageLoadState = MutableStateFlow<ImageLoadState>(ImageLoadState.Cleared)
  private val selectedItemState = MutableStateFlow(SelectedItemViewState())
  private val controllerState = MutableStateFlow(DripModuleProItemCount())

  val selectedItemFlow = selectedItemState.asStateFlow()
  val controllerFlow = controllerState.asStateFlow()

  override fun onCleared() {
    k0_2.g(eventBus)
    k0_2.g(repository.maskObserver)
  }

  /**
   * Returns null unless the image state is Created, including in the initial Cleared state.
   */
  val picturePath: String?
    get() = when (val imageState = imageLoadState.value) {
      is ImageLoadState.Created -> imageState.picturePath
      else -> null
    }
}
