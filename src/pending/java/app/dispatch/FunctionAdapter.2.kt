/*
 * Routes one single-argument callback to a dozen unrelated updates, chosen by kind. These include
 * filtering remote sticker categories by country, refreshing RecyclerView adapters for duotone
 * items, portraits and filters, forwarding clicks and progress to optional view listeners,
 * building a mask state, enqueuing a work request, publishing sticker category view state and
 * laying out a duotone bitmap. Each branch casts receiver and argument to its own types. Kind 0
 * returns a filtered list and kind 11 returns a MaskItemState; every other branch returns Unit.
 * Kinds 6 and 9, and any value not listed, fall through to the duotone Resource branch.
 */
package app.dispatch

import androidx.appcompat.app.j_2
import androidx.appcompat.widget.o0_2
import androidx.compose.ui.layout.j0_2
import androidx.work.ExistingWorkPolicy
import androidx.work.multiprocess.n_2

import com.elvalia.android_core.data.Status
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.ItemSelectionViewState
import com.elvalia.duotonelib.ui.view.DuoToneView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidget
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.background.BackgroundController
import com.elvalia.imagefilterlib.ui.filter.FilterListView
import com.elvalia.imagefxlib.EventParams
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.PortraitFragment
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

import dripbackground.BackgroundResult
import duotonedata.DuoToneData
import filteritems.FilterItemViewState
import maskdata.MaskData
import maskstate.MaskItemState
import portraitselection.PortraitSelectionViewState
import app.result.Resource
import stickercategories.StickerCategoriesViewModel
import stickercategories.StickerCategoriesViewState

import java.util.Collections

/**
 * The kind chooses both the receiver type and the argument type, so a kind paired with the wrong
 * receiver fails with a ClassCastException.
 */
class FunctionAdapter(val receiver: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the first configured locale is used. Its country may be empty, and then
                // only categories without country limits pass.
                val countryCode = (receiver as StickerCategoryRepository).context.resources.configuration.locales[0].country
                // Keep categories that are not limited to certain countries or are available in the current one.
                return (o as List<RemoteStickerCategory>).filter { category ->
                    var isCategoryExclusive = category.getCollectionMetadataList().isNullOrEmpty()
                    // With no metadata the flag starts true and the loop does nothing, so such
                    // categories always pass; otherwise the loop only turns the flag from false to
                    // true. For example, with locale country DE, a category whose only entry lists
                    // FR and DE passes, and one whose only entry lists FR is dropped.
                    category.getCollectionMetadataList().forEach { metadata ->
                        if (metadata.getExclusiveCountryCodes().isNullOrEmpty()) {
                            // One metadata entry with no country list makes the whole category
                            // available everywhere.
                            isCategoryExclusive = true
                        }
                        // Country codes are compared exactly, so case has to match the locale's
                        // country.
                        if (metadata.getExclusiveCountryCodes()?.any { it == countryCode } == true) {
                            isCategoryExclusive = true
                        }
                    }
                    isCategoryExclusive
                }
            }
            1 -> {
                val result = (o as ItemSelectionViewState)
                val adapter = (receiver as DuoToneFragment).requireBinding().itemSelectionView.itemAdapter
                // The list is replaced in place, so the adapter keeps its own list object.
                adapter.itemViewStateList.clear()
                adapter.itemViewStateList.addAll(result.itemViewStateList)
                // A changed position of -1 means the whole list changed, so every row is
                // refreshed; otherwise only that row is.
                if (result.changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    // A position other than -1 tells the adapter that only that row changed, so
                    // the new list must match the old one everywhere else.
                    adapter.notifyItemChanged(result.changedPosition)
                }
                return Unit
            }
            2 -> {
                (receiver as GalleryWidget).onItemClicked?.invoke((o as WidgetItem))
                return Unit
            }
            3 ->  {
                val canSelect = (o as Boolean)
                // When selection is not allowed, the segmentation stays as it was, and the
                // activity and the can_not_select_color_drip string go to q_2.t. This is skipped
                // entirely when the fragment has no activity.
                if (canSelect) {
                    (receiver as DripEditFragment).requireBinding().segmentationTypeView.select(DripSegmentationType.DRIP_COLOR)
                } else {
                    (receiver as DripEditFragment).activity?.let {
                        com.google.android.material.textfield.q_2.t(it, R.string.can_not_select_color_drip)
                    }
                }
                return Unit
            }
            5 -> {
                (receiver as SketchEditView).onProgressViewStateChanged?.invoke(o as ProgressViewState)
                return Unit
            }
            7 -> {
                val uiModel = (o as PortraitSelectionViewState)
                var id: String? = null
                val view = (receiver as PortraitFragment).binding.portraitEditView.imagePortraitSelectionView

                // The whole view state goes to the binding first, and the adapter rows are then
                // replaced in place from the same state.
                view.binding.setViewState(uiModel)

                val items = uiModel.portraitList.items
                view.portraitAdapter.portraitItems.clear()
                view.portraitAdapter.portraitItems.addAll(items)


                // Both the old and the new selection are refreshed so the highlight moves. A value
                // of -1 means there is no such row.
                if (uiModel.previousPosition != -1) {
                    view.portraitAdapter.notifyItemChanged(uiModel.previousPosition)
                }
                if (uiModel.selectedPosition != -1) {
                    view.portraitAdapter.notifyItemChanged(uiModel.selectedPosition)
                }

                if (uiModel.scrollToSelected) {
                    // Runs only when scrolling was requested, and it uses the selected position
                    // even when that position is -1.
                    view.binding.recyclerView.scrollToPosition(uiModel.selectedPosition)
                }

                // getOrNull keeps a -1 or out-of-range position from throwing, and that case is
                // logged as an unknown id.
                id = items.getOrNull(uiModel.selectedPosition)?.dataModel()?.getPortrait()?.getPortraitId()

                val eventData = LinkedHashMap<String, Any>()
                // The metadata is merged from the map before item_id is added, so that key is only
                // in the event data.
                val eventMetadata = EventParams.merge(eventData, emptyMap<String, Any>(), emptyMap<String, Any>())
                // A missing id is logged under a fixed placeholder, so the event always carries
                // item_id.
                eventData["item_id"] = id ?: "Unknown Portrait Id"
                j_2.f("event_portrait_clicked", eventData, eventMetadata)

                return Unit
            }
            10 -> {
                j0_2.a_2.v(o as j0_2.a_2, receiver as j0_2, 0, 0)
                return Unit
            }

            11 -> {
                // Pairs the receiver item with the loaded mask data as a Ready state, which is
                // returned to the caller.
                return MaskItemState.Ready(receiver as MaskItem, o as MaskData)
            }
            12 -> {
                val fx = (o as FilterItemViewState)
                (receiver as FilterListView).selectItem(fx)
                (receiver as FilterListView).onItemSelected?.invoke()
                return Unit
            }

            13 -> {
                val resource = o as Resource<*>
                val viewModel = receiver as StickerCategoriesViewModel
                val liveData = viewModel.categoriesLiveData
                // The published state always carries the raw resource, along with the ids of
                // categories that hold an unseen new collection.
                liveData.j(
                    StickerCategoriesViewState(
                        resource,
                        when (resource.status) {
                            Status.SUCCESS -> {
                                (resource.data as Iterable<StickerCategory>).filter {
                                    var isNew = false
                                    it.getCollectionMetadataList().forEach { metadata ->
                                        if (metadata.isNew() && viewModel.newCollectionRepository.preferences.isNewCollectionSeen(
                                                metadata.getCollectionId()
                                            ).not()
                                        ) {
                                            isNew = true
                                        }
                                    }
                                    isNew
                                }.map { it.getCategoryId() }
                            }
                            // Loading and error states clear the list of new ids.
                            Status.LOADING -> {
                                arrayListOf()
                            }
                            Status.ERROR -> {
                                arrayListOf()
                            }
                        }
                    )
                )
                return Unit
            }
            4 -> {
                (receiver as BackgroundController).onLoadResult(o as BackgroundResult.Loaded)
                return Unit
            }
            8 -> {
                (o as n_2).b("CloseSessionWorker", ExistingWorkPolicy.REPLACE, Collections.singletonList((receiver as androidx.work.n_2.a_2).a()))
                return Unit
            }
            else -> {
                // Only SUCCESS changes the view; loading and error leave it as it is.
                when ((o as Resource<*>).status) {
                    Status.SUCCESS -> {
                        // On a reload, the overlay goes back to its starting matrix. On the first
                        // load it is left unchanged.
                        if ((receiver as DuoToneView).hasLoaded) {
                            // After the cast in the check above, receiver is smart-cast to
                            // DuoToneView, so the lines below use it without casting again.
                            receiver.overlayMatrix.set(receiver.initialOverlayMatrix)
                        }

                        // Setting this before the data arrives means every later SUCCESS resets
                        // the overlay matrix, even when this load had no data.
                        receiver.hasLoaded = true

                        // Data without image data leaves the matrices unchanged, but the view is
                        // still redrawn.
                        receiver.viewData = o.data as DuoToneData?

                        val imageMatrixFixResult = receiver.viewData?.imageData
                        // A null resource data, missing image data or missing bitmap skips the
                        // layout, and only the redraw below runs.
                        val inputBitmap = imageMatrixFixResult?.bitmap
                        inputBitmap?.let { bitmap ->

                            receiver.imageRect.set(
                                0f,
                                0f,
                                bitmap.width.toFloat(),
                                bitmap.height.toFloat()
                            )

                            // Scale the bitmap to fill the view rect and center it.
                            val bitmapRect = receiver.viewRect
                            // Using the larger ratio makes the image cover the view, with edges
                            // cropped. For example, a 100x200 bitmap in a 300x300 view gives a
                            // scale of 3, so it is drawn 300x600.
                            val scaleFactor = kotlin.math.max(
                                (bitmapRect.width() / bitmap.width.toFloat()),
                                (bitmapRect.height() / bitmap.height.toFloat())
                            )

                            // Centres the scaled bitmap inside the view rect, offset by the rect's
                            // left edge.
                            val offsetX = o0_2.a(
                                bitmap.width,
                                scaleFactor,
                                bitmapRect.width(),
                                2f,
                                bitmapRect.left
                            )

                            val offsetY = o0_2.a(
                                bitmap.height,
                                scaleFactor,
                                bitmapRect.height(),
                                2f,
                                bitmapRect.top
                            )

                            // The scale is set first and the translation applied after it, so the
                            // offset is in view pixels and is not scaled.
                            receiver.bitmapMatrix.setScale(scaleFactor, scaleFactor)
                            receiver.bitmapMatrix.postTranslate(offsetX, offsetY)
                            receiver.invalidate()
                        }

                        receiver.invalidate()
                    }
                    else -> {
                    }

                }
                return Unit
            }
        }
    }
}
