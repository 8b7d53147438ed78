/*
 * Routes a single value to one of several editor update handlers chosen by b, with c as the
 * receiver. They cover a text substitution state, a pointer position change, drip item selection,
 * filter list actions in the filter view model, a segmentation brush colour, a text shadow
 * adjustment, an item list refresh, and mask results turned into worker states. Each branch casts
 * value and c to the types it expects, so pairing b with the wrong receiver throws
 * ClassCastException. Several branches first write state kept on the receiver, such as the
 * selected drip id, the filter list or the saved brush colour, and only then notify views or
 * observers, so anything those notifications trigger reads the new values. Every b not listed
 * reaches the mask result branch.
 */
package androidx.compose.foundation.text

import android.graphics.Bitmap
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.o1_2
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareModel.HorizontalSquareItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareBeforeAfterViewHolder
import com.elvalia.imagedriplib.DripLoadLayoutListener
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.util.onboarding.OnBoardType
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.FilterUiState
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.imagefxlib.EventProperties
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.MainBottomView
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import app.drip2.DripItemHolder
import filteraction.FilterAction
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState
import itemlist.ItemListController
import itemlist.ItemsUpdate
import maskprocessing.MaskHDRWorker
import app.hdr2.MaskProcessor
import maskresult.MaskResult
import permissions.MediaPermissions
import pointerinput.PointerChanges
import sketch.SketchClient
import sketch.SketchResult

/**
 * Callback selected by b, with c as the captured receiver; every branch returns Unit.
 */
class g_2(val c: Any?, val b: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        when (b) {
            0 -> {
                // Writes b into the o1_2 state when the substitution's c is true, and writes a
                // otherwise, so the state receives exactly one of the two.
                val substitution = value as androidx.compose.foundation.text.modifiers.b_2.a_2
                (c as o1_2<Any?>).setValue(if (substitution.c) substitution.b else substitution.a)

            }
            1 -> {
                 val up = value as androidx.compose.ui.input.pointer.n_2
                 // The position is read with false as the second argument and passed to d0_2's b
                 // before up.a() runs, so it reflects the change as it arrived.
                 val position = PointerChanges.positionChange(up, false)
                (c as d0_2).b(position)
                // Called after the position change has been handed over, so the change is marked
                // as consumed.
                up.a()
            }
            4 -> {
                // The holder is used three times: for the overlay's load result, for the selected
                // drip id, and for the origin check.
                val holder = value as DripItemHolder
                with(c as DripEditFragment) {
                    // The lambda is called only on the laid-out path. On the deferred path the
                    // holder goes to a DripLoadLayoutListener, and this lambda is not reused.
                    val onDripReady = {
                        binding.overlayView.setDripLoadResult(holder.drip.loadResult())
                    }
                    // If the overlay is not laid out yet, or a new layout is pending, the drip
                    // result is set from a layout listener, because setting it now could use stale
                    // sizes.
                    if (!binding.overlayView.isLaidOut || binding.overlayView.isLayoutRequested) {
                        binding.overlayView.addOnLayoutChangeListener(
                            DripLoadLayoutListener(
                                this,
                                holder
                            )
                        )

                    } else {
                        onDripReady()
                    }
                    // The selected drip id is stored straight away on both paths, even while the
                    // overlay result is still waiting for layout.
                    fragmentState.selectedDripId = holder.drip.itemData().drip.dripId

                    // The onboarding view is shown only for a drip that has an origin and while in
                    // the drip overlay segmentation mode.
                    if (holder.drip.itemData().origin != Origin.NONE) {
                        if (fragmentState.segmentationType == DripSegmentationType.DRIP_OVERLAY) {
                            binding.onBoardingView.show(OnBoardType.DRIP_OVERLAY)
                        }
                    }
                }

            }
            6 -> {
                val item = value as FilterListItem
                with(c as ImageFilterFragmentViewModel) {
                    // The clicked item is passed to the overlay live data first, for every action,
                    // before the work specific to the action below.
                    overlayLiveData.j(item)
                    // The action decides the rest. ApplyPresets restores saved preset values,
                    // Toggle, Select and Untoggle publish a new view state, and any other action
                    // does nothing beyond the overlay update above.
                    val action =  item.action

                            when (action) {
                                FilterAction.ApplyPresets -> {
                                    // Put the saved preset values back on the matching filter items
                                    val adjustState = overlayLazy.value
                                    val savedPresetFilterList =
                                        imageFilterFragmentSavedState.presetFilterConfig.presetFilterList
                                    val presetFilters = HashMap<Any?, PresetFilter>()
                                    // Presets with no value are skipped, and when ids repeat the
                                    // last one wins.
                                    for (filter in savedPresetFilterList) {
                                        if (filter.filterValue != null) {
                                            presetFilters[filter.filterId] = filter
                                        }
                                    }
                                    // Each current item is looked up by filter id in the map built
                                    // above. For example, if the saved list has ids 3 and 5 with
                                    // values and id 7 with a null value, only items with ids 3 and
                                    // 5 are passed to updateItem.
                                    for (filterItem in adjustState.currentState().items) {
                                        val filter = presetFilters[filterItem.filterData.filterId]
                                        if (filter != null) {
                                            val filterValue: FilterValue? = filter.filterValue
                                            if (filterValue != null) {
                                                // filterValue is written onto the item in place,
                                                // before updateItem is called with false.
                                                filterItem.filterValue = filterValue
                                            }
                                            // Every matching item is updated, but its value is
                                            // changed only when the preset has one.
                                            adjustState.updateItem(filterItem, false)
                                        }
                                    }
                                }

                                else -> {

                                    // Toggle, Select and Untoggle each replace filterList before
                                    // sending the new state, so observers read the new list;
                                    // Untoggle always sends false.
                                    when (action) {
                                        is FilterAction.Toggle -> {
                                            // Toggle passes on the action's own isToggled value,
                                            // unlike Untoggle below.
                                            filterList = item.filterItems
                                            filterStateLiveData.j(
                                                ImageFilterFragmentViewState(
                                                    FilterUiState.ItemToggled(action.position, action.isToggled),
                                                    item.selectedFilterMetaData,
                                                    filterConfig,
                                                ),
                                            )

                                        }

                                        is FilterAction.Select -> {
                                            // Select reports the selected item together with its
                                            // position.
                                            filterList = item.filterItems
                                            filterStateLiveData.j(
                                                ImageFilterFragmentViewState(
                                                    FilterUiState.ItemSelected(
                                                        action.position,
                                                        action.selectedItem
                                                    ),
                                                    item.selectedFilterMetaData,
                                                    filterConfig,
                                                ),
                                            )
                                        }

                                        is FilterAction.Untoggle -> {
                                            filterList = item.filterItems
                                            filterStateLiveData.j(
                                                ImageFilterFragmentViewState(
                                                    FilterUiState.ItemToggled(
                                                        action.position,
                                                        false
                                                    ),
                                                    item.selectedFilterMetaData,
                                                    filterConfig,
                                                ),
                                            )
                                        }

                                        else -> {

                                        }
                                    }

                                }
                            }

                }
            }
            9 -> {
                // value must be a boxed Int, so a null or another type throws before any state is
                // changed.
                val color = value as Int
                with(c as SegmentationEditFragment) {
                    // The color is stored in savedState so it survives recreation, then applied to
                    // the live brush and redrawn.
                    savedState.brushColor = color
                    val segmentationView = binding.segmentationView
                    segmentationView.brushState.color = color
                    // The colour is written to brushState before updateBrush runs. Swapping these
                    // two lines would rebuild the brush with the old colour.
                    segmentationView.updateBrush()
                    segmentationView.invalidate()
                }
            }
            10 -> {
                val data = value as TextStyleShadowAdjustData


                with(c as TextEditorFragment) {
                    // The preview text is updated even when textEditorViewModel is null, so the
                    // on-screen shadow changes even though nothing is recorded in a view model.
                    binding.previewText.setShadowAdjustData(data)

                    textEditorViewModel?.let {
                        // The active text id is read after the preview has been updated, and the
                        // data is stored against that id.
                        TextStyleViewModel.updateShadowAdjust(
                            it,
                            binding.previewText.getActiveTextId(),
                            data
                        )
                    }
                }
            }
            14 -> {
                // model carries both the replacement list and the changed position, so the
                // position always refers to the list that was just added.
                val model = value as ItemsUpdate

                val adapter = (c as ItemListController).adapter
                with(adapter) {
                    // The adapter's items are fully replaced; a changedPosition of -1 means the
                    // whole list is refreshed instead of a single row.
                    items.clear()
                    items.addAll(model.items)

                    // For example, a changedPosition of 4 rebinds only row 4, while -1 rebinds
                    // every row.
                    if (model.changedPosition == -1) {
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(model.changedPosition)
                    }
                }
            }
            else ->{
                val maskResult = value as MaskResult
                // Empty, Failure and Success each map to one worker state, which is passed to the
                // c of resultSubject. Any other MaskResult subtype throws
                // NoWhenBranchMatchedException.
                with(c as MaskProcessor) {

                    // Empty maps to Loading, not to Failure.
                    if (maskResult is MaskResult.Empty) {
                        resultSubject.c(MaskHDRWorker.Loading)
                    } else if (maskResult is MaskResult.Failure) {
                        // The failure state keeps the original error object rather than wrapping
                        // it.
                        resultSubject.c(MaskHDRWorker.Failure(maskResult.error))
                    } else if (maskResult is MaskResult.Success) {
                        val bitmap: Bitmap? = maskResult.bitmap
                        // The mask bitmap is passed on as it is. Only the source bitmap is copied.
                        val segmentedBitmap = maskResult.maskBitmap

                        if (bitmap != null && segmentedBitmap != null) {
                            // Stores and sends a mutable ARGB_8888 copy rather than the source
                            // bitmap, under key 34.
                            val copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            // The copy is put in bitmapStore before the success state is passed
                            // on, so the store already holds it when the c of resultSubject is
                            // called.
                            bitmapStore.put(34, copiedBitmap)
                            resultSubject.c(MaskHDRWorker.Success(copiedBitmap, segmentedBitmap, maskResult.maskFilePath))
                        } else {
                            // Says which of the two bitmaps was null, for example "original bitmap
                            // : (null) true , segmentedBitmap : (null) false".
                            val exceptionMessage = "original bitmap : (null) ${maskResult.bitmap == null} , segmentedBitmap : (null) ${segmentedBitmap == null}"
                            // The failure carries a new Throwable built from the message above,
                            // with no cause attached.
                            resultSubject.c(MaskHDRWorker.Failure(Throwable(exceptionMessage)))
                        }
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }

            }
        }
        return Unit
    }
}
