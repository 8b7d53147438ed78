/*
 * Holds the current TransformState in LiveData, starting from the reset state. Each action
 * replaces the whole value with a new state, so a flip replaces the earlier one rather than
 * combining with it.
 */
package com.elvalia.imagetransformlib.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageTransformViewModel : ViewModel() {

    private val stateLiveData = MutableLiveData<TransformState>()

    init {
        stateLiveData.value = TransformState.reset()
    }

    val state: LiveData<TransformState>
        get() = stateLiveData

    /**
     * Only the transformation type is carried over from the parcel.
     */
    fun restoreState(fragmentSavedState: ImageFragmentSavedState) {
        stateLiveData.value = TransformState(fragmentSavedState.transformationType)
    }

    fun resetState() {
        stateLiveData.value = TransformState.reset()
    }

    fun flipHorizontal() {
        stateLiveData.value = TransformState.horizontalFlip()
    }

    fun flipVertical() {
        stateLiveData.value = TransformState.verticalFlip()
    }

}
