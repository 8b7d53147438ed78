/*
 * Dispatches one callback value to a handler chosen by b, with c as the receiver. The handlers
 * cover list state updates, mask and colour pickers, top bar deep links, card clicks, drip overlay
 * and background loading, filter selection, segmentation view fitting, spiral changes, text shadow
 * colour, status values, URL byte encoding and event relaying. Most branches follow one path: cast
 * the arguments, write new data into the receiver's state or adapter, then notify the adapter or
 * invalidate the view so it reads that data. The two view-fitting branches share a pattern: store
 * a result, measure its bitmap, then rebuild the view's matrix from the bitmap and view
 * rectangles. Every branch except 17 returns Unit.
 */
package androidx.compose.foundation.text

import android.graphics.RectF

import androidx.compose.runtime.o1_2

import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.homepagelib.template.TemplateDeepLinkHandler
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarAction
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardItem
import com.elvalia.imagedriplib.BackgroundLayoutChangeListener
import com.elvalia.imagedriplib.DripErrorResult
import com.elvalia.imagedriplib.DripOverlayView
import com.elvalia.imagedriplib.DripResultStatus
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.util.onboarding.OnBoardType
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.CommonUtils
import com.elvalia.imagemirrorlib.ui.ImageMirrorResultData
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorViewModel
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationResource
import com.elvalia.segmentationuilib.SegmentationStatus
import com.elvalia.segmentationuilib.SegmentationView
import com.elvalia.segmentationuilib.views.spiral.SpiralSelectionView
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragmentViewModel

import dripbackground.BackgroundLoadEvent
import dripcolor.DripColorItem
import dripcolor.DripColorPalette
import dripsegmentation.DripSegmentationResult
import filterchange.FilterListChange
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import maskselection.MaskSelectionUpdate
import relay.EventRelay
import relay.RelayEvent
import app.result2.Resource
import responsedata.ResponseData
import segmentationdata.SegmentationResponse
import segmentationdata.SegmentationState
import spiraldata.SpiralItems
import statusscreen.StatusFragment
import textshadow.ShadowColorSelection
import urlcodec.UrlCodec

/**
 * Single-argument callback that picks one of several handlers by [b] and runs it against [c].
 */
class k_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : (Any?) -> Any? {

    /**
     * Picks a handler by b and casts o and c to the types that handler expects. A mismatched pair
     * throws ClassCastException, so each b must always be paired with the right receiver type. Any
     * b outside 0 to 17 falls through to the relay branch.
     */
    override fun invoke(o: Any?): Any? {
        // Values of b that have no branch of their own, such as 2, 8 to 10 and 16, also reach the
        // relay branch.
        when (b) {
            0 -> {
                // Both casts are to nullable types. A null list is stored as null, and a null
                // receiver turns this branch into a no-op.
                val list = o as List<*>?
                val state = c as o1_2?
                state?.setValue(list)
                return Unit
            }
            1 -> {
                // The steps run in a fixed order. The mask adapter's items are replaced, the
                // changed rows are notified, a follow-up is scheduled only on a full refresh, and
                // finally the pro flag is updated.
                val update = o as MaskSelectionUpdate
                val fragment = c as DoubleExposureFragment

                val binding = fragment.getBinding()
                val maskSelectionView = binding.fenlaZaView

                val items = update.viewState.items
                val maskAdapter = maskSelectionView.maskAdapter
                val adapterItems = maskAdapter.items

                // The adapter's backing list is replaced before any notify call, so the positions
                // notified below refer to the new items.
                adapterItems.clear()
                adapterItems.addAll(items)

                val selectedIndex = update.selectedIndex
                val refreshAll = update.refreshAll
                // For example, moving the selection from row 2 to row 5 without refreshAll
                // notifies rows 2 and 5 only. With refreshAll, every row is rebound instead.
                if (refreshAll) {
                    maskAdapter.notifyDataSetChanged()
                } else {
                    // Minus one marks "no item", so only real positions are notified. A single
                    // selection change redraws just the old and the new row.
                    val previousIndex = update.previousIndex
                    if (previousIndex != -1) {
                        maskAdapter.notifyItemChanged(previousIndex)
                    }
                    if (selectedIndex != -1) {
                        maskAdapter.notifyItemChanged(selectedIndex)
                    }
                }

                val selectionHandler = maskSelectionView.selectionHandler
                // Drops any delayed callback left by an earlier update, so at most one is ever
                // pending. Only a full refresh posts a new one, 500 ms later, after the adapter
                // has rebound.
                selectionHandler.removeCallbacksAndMessages(null)
                if (refreshAll) {
                    // The delayed callback is given the mask view and this exact update, so it
                    // works with the update that caused the refresh.
                    val callback = com.applovin.impl.adview.y_2(5, maskSelectionView, update)
                    selectionHandler.postDelayed(callback, 500L)
                }

                // A missing rewarded view model skips the pro check entirely, so no pro selection
                // state is reported.
                val rewardedAndPlusViewModel = fragment.rewardedAndPlusViewModel
                if (rewardedAndPlusViewModel != null) {
                    // getOrNull makes an index of minus one, or one past the list, count as "not
                    // pro" instead of throwing.
                    val selectedItem = items.getOrNull(selectedIndex)
                    // Only an explicit true counts as pro. A null mask data model or a null mask
                    // item counts as not pro.
                    val isPro = selectedItem?.getMaskDataModel()?.maskItem?.isPro == true

                    rewardedAndPlusViewModel.setProItemSelected(isPro)
                }

                return Unit
            }
            3 -> {
                // A null action skips both the analytics event and the deep link.
                val action = o as TopBarAction.SecondaryIconClick?
                if (action != null) {
                    val defaultParams = emptyMap<Any?, Any?>()
                    val extraParams = emptyMap<Any?, Any?>()
                    val eventParams = LinkedHashMap<Any?, Any?>()
                    // The merged params are computed while eventParams is still empty. The
                    // deeplink entry is put into eventParams afterwards, and both maps then go to
                    // the log call.
                    val mergedParams = CommonUtils.mergeEventParams(eventParams, defaultParams, extraParams)
                    val deeplink = action.deeplink
                    val deeplinkPair = Pair("deeplink", deeplink)
                    eventParams.put(deeplinkPair.first, deeplinkPair.second)
                    // The log call runs before publishDeepLink, so the event is sent even if
                    // publishing throws.
                    androidx.appcompat.app.j_2.f("hpt_topbar_secondary_icon_clicked", eventParams, mergedParams)
                    (c as TemplateDeepLinkHandler).publishDeepLink(deeplink)
                }

                return Unit
            }
            4 -> {
                val item = o as SingleCardItem
                val adapter = c as SingleCardAdapter

                // A card click is ignored when the adapter has no onItemClicked listener.
                val onItemClicked = adapter.onItemClicked
                if (onItemClicked != null) {
                    onItemClicked.invoke(item)
                }
                return Unit
            }
            5 -> {
                val result = o as DripErrorResult
                val view = c as DripOverlayView

                // Only SUCCESS has any effect. Other statuses leave the view and its stored result
                // unchanged.
                when (result.status) {
                    DripResultStatus.SUCCESS -> {
                        // The data is cast to DripSegmentationResult only in this branch, so a
                        // SUCCESS result carrying other data throws here.
                        val segmentationResult = result.data as DripSegmentationResult
                        view.segmentationResult = segmentationResult

                        val segmentation = segmentationResult.segmentation
                        // Width and height are read separately, and each falls back to 0 when the
                        // segmentation or its bitmap is null.
                        val width = if (segmentation != null) {
                            val bitmap = segmentation.getBitmap()
                            if (bitmap != null) {
                                bitmap.width
                            } else {
                                0
                            }
                        } else {
                            0
                        }

                        // Reads the same result just stored on the view, which is why the non-null
                        // assertion holds here.
                        val currentSegmentation = view.segmentationResult!!.segmentation
                        val height = if (currentSegmentation != null) {
                            val bitmap = currentSegmentation.getBitmap()
                            if (bitmap != null) {
                                bitmap.height
                            } else {
                                0
                            }
                        } else {
                            0
                        }

                        // A zero width or height would make bitmapRect empty and the scale divide
                        // by zero. In that case the matrix keeps its previous value and the view
                        // is only redrawn.
                        if (width != 0 && height != 0) {
                            val bitmapRect = view.bitmapRect
                            bitmapRect.set(0f, 0f, width.toFloat(), height.toFloat())

                            val viewRect = view.viewRect
                            // widthScale is the view width divided by the bitmap width. For
                            // example, a 1000 by 500 bitmap in a 500 by 500 view gives 0.5.
                            // fitScale receives the bitmap rectangle, the view height and this
                            // ratio.
                            val widthScale = viewRect.width() / bitmapRect.width()

                            val scale = CommonUtils.fitScale(bitmapRect, viewRect.height(), widthScale)

                            // Centre the scaled bitmap inside the view bounds
                            val translateX = (viewRect.width() - bitmapRect.width() * scale) / 2f + viewRect.left
                            val translateY = (viewRect.height() - bitmapRect.height() * scale) / 2f + viewRect.top

                            val bitmapMatrix = view.bitmapMatrix
                            // The order matters here. The scale is set first and the translation
                            // is applied after it with postTranslate, so the offsets are in view
                            // pixels and are not scaled again.
                            bitmapMatrix.setScale(scale, scale)
                            bitmapMatrix.postTranslate(translateX, translateY)
                            view.invalidate()
                        }
                        view.invalidate()
                    }
                    else -> {
                    }
                }

                return Unit
            }
            6 -> {
                // The event carries the item view state that every step below reads: the load
                // result, the item model, and whether a colour can be picked.
                val event = o as BackgroundLoadEvent
                val fragment = c as DripEditFragment

                val overlayView = fragment.getBinding().overlayView

                // The result needs the overlay's final size. Until layout has happened and no new
                // layout is pending, the work is deferred to a listener that runs on the next
                // layout change.
                if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                    // when view is laid out
                    fragment.getBinding().overlayView.setBackgroundLoadResult(event.itemViewState.getLoadResult())
                } else {
                    // when view is not laid out
                    val listener = BackgroundLayoutChangeListener(fragment, event)
                    overlayView.addOnLayoutChangeListener(listener)
                }

                // The background id is stored whichever layout path is taken above.
                fragment.dripEditState.backgroundId = event.itemViewState.getItemModel().background.backgroundId

                val itemViewState = event.itemViewState
                // The check reads segmentationType from dripEditState, the same state object that
                // received backgroundId just above.
                if (itemViewState.getItemModel().origin != Origin.NONE &&
                    fragment.dripEditState.segmentationType == DripSegmentationType.DRIP_BACKGROUND
                ) {
                    fragment.getBinding().onboardingView.show(OnBoardType.DRIP_BACKGROUND)
                }

                val colorPickable = itemViewState.canPickColor()
                // The picker is enabled or disabled on every load, so the setting from a previous
                // background never carries over.
                fragment.getBinding().backgroundControlView.setColorPickingEnabled(colorPickable)

                if (colorPickable) {
                    // A saved colour is honoured only once. The flag is cleared below, so later
                    // background loads use the item's own colour.
                    val selectedDripColor = if (fragment.restoreSelectedColor) {
                        fragment.dripEditState.selectedDripColor
                    } else {
                        null
                    }

                    // For example, a saved colour with id 7 selects 7. A saved colour with a null
                    // id uses the background's own colour id, and so does having no saved colour
                    // at all.
                    val backgroundColorId = if (selectedDripColor != null) {
                        // A saved colour with no id falls back to the background's default colour
                        // id.
                        selectedDripColor.colorId ?: itemViewState.getItemModel().background.backgroundColorId
                    } else {
                        itemViewState.getItemModel().background.backgroundColorId
                    }

                    fragment.restoreSelectedColor = false
                    var matchedColor: DripColor? = null
                    // The first palette entry with a matching id wins. If none matches, the picker
                    // selection is left unchanged.
                    val iterator = DripColorPalette.colors.iterator()
                    // The palette is matched by colorId, but the picker below is matched by
                    // DripColor equality. So the picker has to hold that palette entry, or one
                    // equal to it, for a selection to happen.
                    while (iterator.hasNext()) {
                        val next = iterator.next()

                        if (next.colorId == backgroundColorId) {
                            matchedColor = next
                            break
                        }
                    }

                    // When no palette colour matches, the picker is neither searched nor notified.
                    if (matchedColor != null) {
                        val colorPickerRecyclerView = fragment.getBinding().backgroundControlView.binding.colorPickerRecyclerView

                        var matchedItem: DripColorItem? = null
                        for (item in colorPickerRecyclerView.colorItems) {
                            if (item.dripColor == matchedColor) {
                                matchedItem = item
                                break
                            }
                        }

                        if (matchedItem != null) {
                            // selectItem runs before the listener, so the picker already shows the
                            // item when onColorSelected is called.
                            colorPickerRecyclerView.selectItem(matchedItem)

                            val onColorSelected = colorPickerRecyclerView.onColorSelected
                            if (onColorSelected != null) {
                                // Reported with false as the second argument, unlike a selection
                                // made by the user.
                                onColorSelected.invoke(matchedItem.dripColor, false)
                            }
                        }
                    }
                } else {
                    // For backgrounds that cannot pick a colour, the saved colour is cleared and
                    // the first picker item is shown as selected. get(0) throws if the picker has
                    // no items.
                    fragment.dripEditState.selectedDripColor = null
                    val colorPickerRecyclerView = fragment.getBinding().backgroundControlView.binding.colorPickerRecyclerView
                    val firstColor = colorPickerRecyclerView.colorItems.get(0)
                    colorPickerRecyclerView.selectItem(firstColor)
                }

                return Unit
            }
            7 -> {
                o as FilterItemViewState

                val imageFilterFragment = c as ImageFilterFragment
                // The view model and its filter list controller are reached through the fragment
                // at call time. They are not captured at construction.
                val imageFilterFragmentViewModel = imageFilterFragment.imageFilterFragmentViewModel

                val filterListController = imageFilterFragmentViewModel.getFilterListController()
                val currentViewState = filterListController.getCurrentViewState()
                val selectedIndex = filterListController.selectedIndex
                // Re-emits the current items with a selection-only change at the controller's
                // selected index. The clicked item in o is not used.
                val change = FilterListChange.SelectionChanged(selectedIndex)
                val items = currentViewState.items

                val viewState = FilterListViewState(items, change)
                // The emitted state reuses the very items list object of the current state, paired
                // with a new change value.
                filterListController.viewStateEmitter.emit(viewState)

                return Unit
            }
            11 -> {
                val resource = o as SegmentationResource
                val view = c as SegmentationView

                // As in the drip overlay branch, only SUCCESS changes the view.
                when (resource.status) {
                    SegmentationStatus.SUCCESS -> {
                        // The response is stored on the view before the pending checks, and the
                        // size reads below go back through that field.
                        val backgroundRemovedResponse = resource.data as SegmentationResponse
                        view.segmentationResponse = backgroundRemovedResponse

                        val state = backgroundRemovedResponse.state
                        // A pending view leaves that state only on Completed, Cached or Refined.
                        // It then applies completedLevel and reports it. A non-pending view enters
                        // the pending state only on Pending.
                        if (view.isPending) {
                            val isReady = state is SegmentationState.Completed ||
                                state is SegmentationState.Cached ||
                                state is SegmentationState.Refined
                            if (isReady) {
                                view.isPending = false

                                view.applyLevel(view.completedLevel, true)
                                // The listener is called only when the view leaves the pending
                                // state, not on every SUCCESS.
                                val onLevelApplied = view.onLevelApplied
                                if (onLevelApplied != null) {
                                    onLevelApplied.invoke(view.completedLevel)
                                }
                            }
                        } else {
                            // A view that is not pending and receives Completed, Cached or Refined
                            // again gets no level applied.
                            if (state is SegmentationState.Pending) {
                                view.isPending = true
                                view.applyLevel(view.pendingLevel, false)
                            }
                        }

                        // Width and height come from the bitmap of the response just stored. A
                        // null state or a null bitmap gives 0.
                        val widthSource = view.segmentationResponse!!.state
                        val width = if (widthSource != null) {
                            val bitmap = widthSource.getBitmap()
                            if (bitmap != null) {
                                bitmap.width
                            } else {
                                0
                            }
                        } else {
                            0
                        }

                        val heightSource = view.segmentationResponse!!.state
                        val height = if (heightSource != null) {
                            val bitmap = heightSource.getBitmap()
                            if (bitmap != null) {
                                bitmap.height
                            } else {
                                0
                            }
                        } else {
                            0
                        }

                        // A zero width or height leaves the matrix at its previous value.
                        if (width != 0 && height != 0) {
                            val bitmapRect = view.bitmapRect
                            bitmapRect.set(0f, 0f, width.toFloat(), height.toFloat())

                            val viewRect = view.viewRect
                            // For example, a 1000 by 500 bitmap in a 400 by 400 view at the origin
                            // gives ratios of 0.4 and 0.8. The larger ratio, 0.8, scales the
                            // bitmap to 800 by 400. xTranslation is then (400 - 800) / 2 = -200,
                            // so 200 pixels overflow on each side, and yTranslation is 0.
                            val viewAspectWidth = viewRect.width() / bitmapRect.width()
                            val viewAspectHeight = viewRect.height() / bitmapRect.height()

                            // Scale so the bitmap covers the whole view, then centre it
                            val fitScale = maxOf(viewAspectWidth, viewAspectHeight)

                            val scaledImageWidth = bitmapRect.width() * fitScale
                            val scaledImageHeight = bitmapRect.height() * fitScale

                            val xTranslation = (viewRect.width() - scaledImageWidth) / 2f + viewRect.left
                            val yTranslation = (viewRect.height() - scaledImageHeight) / 2f + viewRect.top

                            val translateMatrix = view.bitmapMatrix
                            // The scale is set before postTranslate, so the offsets computed above
                            // stay in view coordinates.
                            translateMatrix.setScale(fitScale, fitScale)
                            translateMatrix.postTranslate(xTranslation, yTranslation)
                            view.invalidate()
                        }

                        // The shape is reapplied after the matrix changes, so it follows the new
                        // bitmap placement.
                        view.applyShape(view.shapeState.shape, true)
                        view.invalidate()
                    }
                    else -> {
                    }
                }
                return Unit
            }
            12 -> {
                // Only the Changed subtype is accepted. Any other value throws ClassCastException.
                val change = o as SpiralItems.Changed
                val spiralView = c as SpiralSelectionView

                spiralView.applyChange(change)
                return Unit
            }
            13 -> {
                val selection = o as ShadowColorSelection

                val textEditorFragment = c as TextEditorFragment
                val binding = textEditorFragment.binding

                val styleableTextView = binding.styleableTextView
                val shadowColorData = selection.shadowColorData

                // The text view is updated first. The view model records the shadow colour for the
                // active text only when a view model exists.
                styleableTextView.setShadowColorData(shadowColorData)
                // The view model is read after the text view has been updated, and binding is read
                // again to get the active text id.
                val viewModel = textEditorFragment.viewModel
                if (viewModel != null) {
                    val currentBinding = textEditorFragment.binding

                    val id = currentBinding.styleableTextView.getActiveTextId()
                    TextEditorFragmentViewModel.applyShadowColor(viewModel, id, shadowColorData)
                }
                return Unit
            }
            14 -> {
                val resource = o as Resource

                // Only successful resources update lastValue. Null data sets it to null.
                if (resource.isSuccess()) {
                    // The data is cast to ResponseData only after isSuccess, so a non-successful
                    // resource carrying another data type never reaches the cast.
                    val data = resource.data as ResponseData?
                    (c as StatusFragment).lastValue = data?.value
                }

                return Unit
            }
            15 -> {
                // Each call appends the encoding of one byte to the builder held in c, so repeated
                // calls add up to one encoded string. The space check comes first, so byte 32
                // becomes "%20" even if allowedSymbols contains it.
                val byteValue = o as Byte
                val builder = c as StringBuilder

                // Byte 32 is the ASCII space, written as "%20" rather than "+".
                if (byteValue.toInt() == 32) {
                    builder.append("%20")
                } else if (UrlCodec.alphabet.contains(byteValue) ||
                    UrlCodec.allowedSymbols.contains(byteValue)
                ) {
                    // Allowed bytes are appended as the char with the same code, which is correct
                    // only for ASCII values. Every other byte goes through percentEncode.
                    builder.append(byteValue.toInt().toChar())
                } else {
                    // percentEncode receives the raw Kotlin Byte, which is signed, so bytes above
                    // 127 arrive as negative values.
                    builder.append(UrlCodec.percentEncode(byteValue))
                }

                return Unit
            }
            17 -> {
                // This is the only branch that returns the callee's value instead of Unit.
                return iy.a_2.a(c as iy.a_2, o)
            }
            else -> {
                val event = o as RelayEvent
                val relay = c as EventRelay

                // Every event is forwarded unchanged to the relay's subject.
                relay.subject.emit(event)
                return Unit
            }
        }
    }
}
