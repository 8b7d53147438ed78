/*
 * Holds the drip screen's toolbar selection as LiveData and owns the segmentation loader that
 * produces mask bitmaps. Mutators set a copy of the state, so observers are notified, and they
 * rebuild defaults when the state is null. The loader lives as long as the view model and is
 * cancelled when it is cleared.
 */
package com.elvalia.imagedriplib

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

internal class DripSegmentationViewModel(private val app: Application) : AndroidViewModel(app) {
    private val viewState = MutableLiveData(ToolbarViewState("", false, false))

    /**
     * Must be assigned before it is read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var segmentationType : DripSegmentationType
    val segmentationLoader = SegmentationLoader(app)

    fun getViewState(): LiveData<ToolbarViewState> = viewState

    fun resetToolbarState() {
        // Setting an equal copy still notifies observers; a null state stays null.
        viewState.value = viewState.value?.copy()
    }

    fun markRewardedAdWatched() {
        viewState.value =
            viewState.value?.copy(isRewardedAdWatched = true) ?: ToolbarViewState("", false, true)
    }

    fun selectItem(selectedItemId: String, isSelectedItemPremium: Boolean) {
        viewState.value = viewState.value?.copy(
            selectedItemId = selectedItemId,
            isSelectedItemPremium = isSelectedItemPremium
        ) ?: ToolbarViewState(selectedItemId, isSelectedItemPremium, false)
    }

    fun saveMaskBitmap(bitmap: Bitmap, maskBitmapFileKey: String) {
        segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
    }

    override fun onCleared() {
        segmentationLoader.cancelSegmentation()
        super.onCleared()
    }
}
