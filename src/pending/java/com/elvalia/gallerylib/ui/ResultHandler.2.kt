// The rest of com.elvalia.gallerylib.ui.ResultHandler (see ResultHandler.kt in main): cases 1 to 4 and else (the poster view, the segmentation crop, the portrait list, the three-input filter; other parts' targets). They go back into the
// `when` as their targets come in.
package com.elvalia.gallerylib.ui

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.elvalia.android_core.data.Status
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import com.elvalia.imageposterlib.ui.ImagePosterView
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragment
import crop.CropFragment
import fetch.FilterFetchResult
import download.cache.FileBoxResponse
import download.cache.LoadResultState
import app.filter4.FilterState
import gallery.GalleryState
import io.reactivex.ObservableEmitter
import layer.PosterLayerState
import portrait.viewmodel.PortraitViewModel
import portrait.viewmodel.PortraitViewState
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState
import app.segmentation2.ItemLoadResult
import app.result.Resource

/**
 * Id picks how owner, extra and p1 are cast. Ids 1 to 3 have their own cases, and any other id is
 * treated as a three-input filter download result. Every path returns Unit.
 */
class ResultHandler(val id: Int, val owner: Any, val extra: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            1 -> {
                val resource = p1 as Resource<*>
                // This is null when extra is null or any link in the chain is null, and null is
                // later treated the same as false.
                val needTypeSoftwareLaterHolder =
                    (extra as ItemLoadResult?)?.item?.data?.isSoftwareLaterTypeNeed()

                with(owner as ImagePosterView) {
                    when (resource.status) {
                        Status.SUCCESS -> {
                            if (hasPendingUpdate) {
                                // A pending transform is committed into imageMatrix before the new
                                // layer state replaces the old one.
                                imageMatrix.set(transformMatrix)
                            }

                            layerState = resource.data as PosterLayerState?
                            hasPendingUpdate = true

                            // Before Android P a hardware-accelerated view still picks its layer type per item.
                            if (!hardwareAccelerated || (hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                                // Layer type is software only when the flag is exactly true, and
                                // hardware for false or null.
                                when (needTypeSoftwareLaterHolder != null && needTypeSoftwareLaterHolder) {
                                    true -> {
                                        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                    }
                                    false -> {
                                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                    }
                                }
                            }

                            invalidate()
                        }
                        else -> {
                        }
                    }
                }
            }

            2 -> {
                // A null bitmap leaves the screen unchanged.
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    with(owner as SegmentationFragment) {
                        // The crop request passes 2, every AspectRatio value and false. The
                        // fragment's three callbacks route back into this SegmentationFragment.
                        imageCropFragment = CropFragment.newInstance(
                            CropRequest(
                                2,
                                AspectRatio.values().toList(),
                                false
                            )
                        )

                        imageCropFragment?.bitmap = bitmap

                        imageCropFragment?.imageCropToolFragmentResult = {
                            onImageEditingSelected(it)
                        }

                        imageCropFragment?.onCropFragmentCrop = {
                            onCropFragmentCrop(it)
                        }

                        imageCropFragment?.onCancelImageCropToolFragment = {
                            onCancelImageCropToolFragment()
                        }

                        childFragmentManager.beginTransaction().apply {
                            add(
                                R.id.rootSegmentationMainContainer,
                                imageCropFragment!!,
                                null
                            )
                            // Because the transaction is on the back stack, popping it removes the
                            // crop fragment and shows the hidden edit fragment again.
                            addToBackStack(null)
                            // extra must be the SegmentationEditFragment to hide.
                            hide(extra as SegmentationEditFragment)
                            // The commit goes through even after the fragment's state has been
                            // saved, though the transaction can then be lost on restore.
                            commitAllowingStateLoss()
                        }
                    }
                }
            }

            3 -> {
                with(owner as PortraitViewModel) {
                    val filterFetchResult = p1 as FilterFetchResult
                    val viewStateList = ArrayList<PortraitItemViewState>()

                    // Index 0 is always the "none" entry, so the list has one more item than the
                    // fetched portraits. Null data yields only that entry.
                    viewStateList.add(
                        NonePortraitItemViewState(
                            PortraitDataModel.empty(),
                            colorSelection
                        )
                    )
                    (filterFetchResult.data as PortraitDataWrapper?)?.portraitDataModelList?.forEach { portraitDataModel ->
                        viewStateList.add(
                            ImagePortraitItemViewState(
                                portraitDataModel,
                                colorSelection
                            )
                        )
                    }
                    // Only the item at selectedPosition is marked. If that position is out of
                    // range, no item is marked.
                    viewStateList.forEachIndexed { index, portraitItemViewState ->
                        portraitItemViewState.setSelected(index == selectedPosition)
                    }

                    viewStateLiveData.value =
                        PortraitViewState(-1, viewStateList, filterFetchResult.status)
                    // The "none" entry is selected first with false. A saved portrait may override
                    // it below.
                    selectPortraitItem(0, viewStateList.first(), false)

                    // A saved selection is restored only after loading finishes. For example, if
                    // the saved id matches the item at index 2, item 2 is selected with true. With
                    // no match, the index is -1, getOrNull returns null and the "none" selection
                    // stays.
                    if (!filterFetchResult.isLoading()) {
                        val savedStateInner = extra as ImagePortraitEditFragmentSavedState

                        if (savedStateInner.portraitId != null) {
                            val portraitItems = getViewState().portraitItems
                            val portraitIndex = portraitItems.indexOfFirst { portraitItemViewState ->
                                portraitItemViewState.portraitItemModel.portrait.portraitId == savedStateInner.portraitId
                            }

                            val portraitModel = portraitItems.getOrNull(portraitIndex)
                            if (portraitIndex != -1 && portraitModel != null) {
                                selectPortraitItem(portraitIndex, portraitModel, true)

                            }
                        }
                    }
                }
            }

            else -> with(owner as ThreeInputFilterModel) {
                val filterFetchResponse: FileBoxResponse = p1 as FileBoxResponse
                val e = extra as ObservableEmitter<ThreeInputFilterModel>

                if (filterFetchResponse is FileBoxResponse.DoneResponse<*>) {
                    val loadResults = filterFetchResponse.items as ArrayList<LoadResultState>

                    // Each result is matched by its input path against the front and back inputs,
                    // and results that match neither are ignored. If both inputs match the same
                    // path, only the front path is filled.
                    for (loadResult in loadResults) {
                        val savePath = loadResult.record.inputPath
                        when {
                            savePath == frontInputPath -> {
                                frontInputFilePath = loadResult.record.filePath
                            }
                            savePath == backInputPath -> {
                                backInputFilePath = loadResult.record.filePath
                            }
                        }
                    }

                    // The model is emitted once, then the stream completes.
                    filterLoadingState = FilterState.Empty
                    e.onNext(this)
                    e.onComplete()
                } else if (filterFetchResponse is FileBoxResponse.ErrorResponse) {
                    val t: Throwable = filterFetchResponse.throwable

                    // Errors are reported as a FilterError state on the emitted model, not through
                    // the emitter's error channel. Response types other than done and error emit
                    // nothing and leave the stream open.
                    filterLoadingState = FilterState.FilterError()
                    e.onNext(this)
                    e.onComplete()
                }
            }
        }
        return Unit
    }
}
