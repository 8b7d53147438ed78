/*
 * Turns a stored target and a branch number into a one-argument callback, so many unrelated
 * listeners can share one class. Each branch casts the target and the incoming result to its own
 * types. It then forwards paging load states, publishes load results and reports errors, flags
 * cache journal errors, or updates gallery, filter, portrait, segmentation, progress and
 * text-editor views and view models. A few branches return a value instead of Unit: a save
 * decision, whether a substitution was toggled, an id match, a projection string, and a deferred
 * Single of loaded items. Branch numbers without their own case, such as 4 and 10, fall to the
 * font-selection branch.
 */
package androidx.compose.foundation.lazy.layout

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates

import coil.disk.DiskLruCache

import com.elvalia.collagelib.CollageActivity
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import com.elvalia.imagefilterlib.ui.filter.FilterListView
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.zalvevex.FXBlendMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.popartlib.model.FilterResponseWrapper
import com.elvalia.portraitlib.PortraitOverlayView
import com.elvalia.segmentationuilib.SegmentationView
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import com.telriro.premiumhelper.PremiumHelper

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.IOException
import java.net.UnknownHostException

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KVariance

import functions.UnaryCallback
import resources.Status

// The rest of androidx.compose.foundation.lazy.layout.DispatchingCallback (see
// DispatchingCallback.kt): the cases whose targets wait in src/pending/java or are in no file. Only
// the effect screen's case 10 is built in main; each case here goes back into the class's when as
// its target comes in.
internal class DispatchingCallbackWaitingCases(
    val target: Any?,
    val branch: Int,
) : UnaryCallback<Any?, Any?> {
    /**
     * Each branch is a lambda invoked at once, so its last expression becomes the callback's
     * result; the suppression covers the unchecked generic casts of target and result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? = when (branch) {
        0 -> ({
            // A null checker allows saving, so this returns true rather than blocking.
            val checker = target as saving.SaveChecker?
            if (checker != null) checker.canSave(result) else true
        })()

        1 -> ({
            result as CombinedLoadStates
            target as AsyncPagingDataDiffer<*>
            // Reading the flag first keeps listeners from running while an item is being read; in
            // that case delivery is moved to a posted runnable instead of being dropped.
            if (!target.inGetItem.value) {
                // Listeners run on the calling thread in list order, each getting the same state
                // object.
                for (callback in target.childLoadStateListeners) {
                    callback.invoke(result)
                }
            } else {
                // Deliver the latest state later instead of notifying while an item is being read
                val handler = target.loadStateListenerHandler
                val p = target.loadStateListenerRunnable
                // Removing the pending runnable before storing the new state means a burst of
                // updates posts at most one runnable, and it carries only the most recent state.
                handler.removeCallbacks(p)
                p.loadState.set(result)
                handler.post(p)
            }
            Unit
        })()

        2 -> ({
            // Every result, success or error, goes to the subject before any reporting, and the
            // BehaviorSubject keeps it as the latest value for new subscribers.
            result as results.LoadResult<Any?, Any?>
            (target as BehaviorSubject<results.LoadResult<*, *>>).onNext(result)
            if (result is results.LoadResult.Error) {
                val it = result.throwable
                // Unknown-host failures are not reported at all, not even as the missing-listener
                // log line.
                if (it !is UnknownHostException) {
                    // The missing-listener line is logged on every such error while no listener is
                    // set, not only the first time.
                    if (reporting.ErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    // This still runs when the listener is null, and the safe call makes it a
                    // no-op, so the log line above is the only trace.
                    reporting.ErrorReporter.errorReporterListener?.reportError(it)
                }
            }
            Unit
        })()

        3 -> ({
            // Any IOException only sets the journal-error flag; the exception is neither kept nor
            // rethrown here.
            result as IOException
            (target as DiskLruCache).hasJournalErrors = true
        })()

        5 -> ({
            result as Throwable
            (target as com.elvalia.duotonelib.ui.DuoToneFragment).requireBinding()
                .setViewState(com.elvalia.duotonelib.ui.DuoToneViewState(null))
            // Pending bindings are run at once, so the reset view state is visible before the
            // failure callback fires.
            target.requireBinding().executePendingBindings()
            // onFail gets the same throwable; when it is null, the reset view is the only effect.
            target.onFail?.invoke(result)
            Unit
        })()

        6 -> ({
            result as SelectedMediaItemViewState
            (target as GalleryFragment).galleryFragmentViewModel.apply {
                val state = selectedMediaListState.value
                // A new list without the item is built instead of editing the current one, so a
                // new state value is assigned. remove drops only the first equal entry, and an
                // absent item leaves the contents as they were. The count comes from
                // selectionTracker rather than from the list size.
                selectedMediaListState.value = SelectedMediaListViewState(
                    ArrayList(state.items).apply { remove(result) },
                    state.limit,
                    selectionTracker.count(),
                )
            }
            Unit
        })()

        7 -> ({
            result as com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryAdapter.Item
            // A media item whose uri is Uri.EMPTY never reaches the click callback; every other
            // item does.
            if (!(result is com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryAdapter.Item.Media && result.uri == Uri.EMPTY)) {
                (target as com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidget).onItemClick?.invoke(
                    result
                )
            }
            Unit
        })()

        8 -> ({
            result as dripbackground.DripBackgroundLoader.LoadResult
            (target as com.elvalia.imagedriplib.view.background.BackgroundSelectionView).onLoadResult(result)
            Unit
        })()

        9 -> ({
            result as app.background2.BackgroundState
            (target as com.elvalia.imagefitlib.ImageFitFragment).apply {
                // The view is updated first; a null viewModel skips only the live data update, not
                // the view.
                requireBinding().backgroundView.setBackgroundState(result)
                viewModel?.backgroundLiveData?.value = result
            }
            Unit
        })()

        11 -> ({
            result as ActionBottomSheetResult
            (target as MagicActivity).apply {
                when (result) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        // The cancel event is sent only when the edit was not saved, but the
                        // activity finishes either way.
                        if (!isEditSaved) {
                            val eventData = LinkedHashMap<Any?, Any?>()
                            val eventParams = com.elvalia.imagefxlib.EventMaps.combine(
                                eventData,
                                emptyMap<Any?, Any?>(),
                                emptyMap<Any?, Any?>()
                            )
                            val module = Pair("module", "magic")
                            val ref = androidx.compose.animation.EventPairs.putAndPair(
                                module,
                                eventData,
                                module.first,
                                "ref",
                                "home"
                            )
                            // The pair returned by putAndPair is stored in the event data before
                            // tracking, so the tracked map holds it.
                            eventData[ref.first] = ref.second
                            androidx.appcompat.app.EventTracking.track("lib_cancel", eventData, eventParams)
                        }
                        // finish runs after any tracking, so the cancel event is recorded before
                        // the activity closes.
                        finish()
                    }
                    // The secondary button does nothing, so the activity stays open and no event
                    // is tracked.
                    ActionBottomSheetResult.SecondaryBtnClick -> {
                    }
                }
            }
            Unit
        })()

        12 -> ({
            result as requests.RequestState<*>
            // Nothing happens while loading; a finished state with null data or no filters also
            // does nothing.
            if (!result.isLoading()) {
                (result.data as FilterResponseWrapper?)?.getFilters()?.let { filters ->
                    val popArtUiState = com.elvalia.popartlib.ui.PopArtViewState(
                        selectedFilterIndex = 0,
                        filterList = filters.map { popartfilters.FilterItem(it) },
                    )
                    // Each filter from the response becomes a FilterItem in the same order, and
                    // the state is published with index 0 before any selection is made.
                    target as com.elvalia.popartlib.ui.PopArtViewModel
                    target.viewStateLiveData.value = popArtUiState

                    popArtUiState.filterList.firstOrNull()?.apply {
                        // The first filter is selected with false; a matching requested filter is
                        // then selected again with true.
                        target.selectFilter(0, this, false)
                    }

                    // Without request data or a filter id, the let block ends here and the first
                    // filter stays selected.
                    val args =
                        target.requestData ?: return@let
                    val filterId = args.filterId ?: return@let
                    val uiItems = target.viewStateLiveData.value!!.filterList
                    // If several items share the id, the first match is the one selected.
                    val index = uiItems
                        .indexOfFirst { it.filter.getId() == filterId }

                    val uiItem = uiItems.getOrNull(index)

                    // An id with no match gives -1, and the selection is left on the first filter.
                    if (index != -1 && uiItem != null) {
                        target.selectFilter(index, uiItem, true)
                    }
                }
            }
            Unit
        })()

        13 -> ({
            result as app.result.Resource<*>
            (target as PortraitOverlayView).apply {
                when (result.status) {
                    Status.SUCCESS -> {
                        // Only SUCCESS updates the portrait; the matrices are recomputed before
                        // refresh so the new portrait draws with them.
                        loadedPortrait = result.data as portrait.PortraitData?
                        updateMatrices()
                        refresh()
                    }
                    else -> {}
                }
            }
            Unit
        })()

        14 -> ({
            result as Bitmap
            (target as SegmentationView).apply {
                // The bitmap is stored before the matrix is chosen, and invalidate at the end
                // schedules a redraw with both in place.
                sourceBitmap = result

                val inf = segmentationResult
                val infBitmap = inf?.mask?.bitmap()
                // The segmented matrix is used only when a mask bitmap exists and is not recycled;
                // otherwise drawing starts from the initial matrix.
                if (inf != null && inf.mask != null && infBitmap != null && !infBitmap.isRecycled) {
                    drawMatrix.set(segmentedMatrix)
                } else {
                    drawMatrix.set(initialMatrix)
                }

                // The current scale is applied after the base matrix is chosen, so it is not lost
                // when the source bitmap changes.
                drawMatrix.preScale(scaleState.scale, scaleState.scale)

                invalidate()
            }
            Unit
        })()

        15 -> ({
            result as Int
            (target as TextEditorFragment).apply {
                // The index is stored before the dialog is shown so the dialog result can tell
                // which text to remove.
                pendingRemoveIndex = result
                // The dialog is shown on the child fragment manager under the same tag as the
                // first value of its data, with delete and cancel labels from the shared strings.
                com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog.newInstance(
                    ActionBottomSheetData(
                        "TextEditorLibRemoveTextDialog",
                        res.Strings.collage_lib_delete_message,
                        0,
                        res.Strings.collage_lib_context_button_delete,
                        false,
                        res.Strings.collage_lib_header_cancel,
                    )
                ).show(childFragmentManager, "TextEditorLibRemoveTextDialog")
            }
            Unit
        })()

        16 -> ({
            result as Boolean
            target as text.TextNode
            val substitution = target.substitution
            // Reports whether a substitution was present to toggle
            if (substitution != null) {
                // Showing or hiding the substitution can change the text, so semantics,
                // measurement and drawing are all invalidated.
                substitution.isShowing = result
                target.invalidateSemantics()
                target.invalidateMeasurement()
                target.invalidateDraw()
                true
            } else {
                false
            }
        })()

        17 -> ({
            result as backgroundloader.BackgroundLoader.LoadResult
            (target as fitbackground.BackgroundLoadHandler).onLoadResult(result)
            Unit
        })()

        18 -> ({
            // True only when the resource holds ItemData whose id equals the target string; null
            // data or a different id gives false.
            result as app.result.Resource<*>
            (result.data as items.ItemData?)?.id == target as String
        })()

        19 -> ({
            result as Float
            (target as ProgressControllerLayout).apply {
                // The selected tab's tag must be a ProgressControlMode; a missing tab or any other
                // tag makes this cast throw.
                when (selectedTab?.tag as ProgressControlMode) {
                    // Each mode writes only its own field, so values set under other tabs stay as
                    // they were.
                    ProgressControlMode.THICKNESS -> progressViewState.thickness = result
                    ProgressControlMode.HORIZONTAL -> progressViewState.horizontal = result
                    ProgressControlMode.VERTICAL -> progressViewState.vertical = result
                    ProgressControlMode.GLITCH_HORIZONTAL -> progressViewState.glitchHorizontal = result
                    ProgressControlMode.BLACK_WHITE -> progressViewState.blackWhite = result
                    ProgressControlMode.OPACITY -> progressViewState.opacity = result
                }

                // The listener gets the same progressViewState object after its field is set, on
                // every call.
                onProgressChanged?.invoke(progressViewState)
            }
            Unit
        })()

        20 -> ({
            result as reflection.TypeProjection
            val variance = result.variance

            // A null variance stands for a star projection, so "*" is returned without looking at
            // the type.
            if (variance == null) {
                "*"
            } else {
                val type = result.type

                // For example an OUT projection of a type shown as "Foo" gives "out Foo".
                val typeDescription = (type as? TypeReference)?.asString(true) ?: type.toString()

                // INVARIANT adds no prefix, so an invariant projection of Foo gives just "Foo".
                when (variance) {
                    KVariance.INVARIANT -> typeDescription
                    KVariance.IN -> "in $typeDescription"
                    KVariance.OUT -> "out $typeDescription"
                }
            }
        })()

        21 -> ({
            result as BaseFilterModel
            target as filterlist.FilterListViewModel
            // Only the first item with a matching filter id is replaced.
            val index = target.currentViewState().items.indexOfFirst {
                it.filter.getFilterId() == result.getFilterId()
            }

            // If no item matches, index stays -1 and the change payload still carries that -1.
            if (index != -1) {
                // The filter is swapped in place in the current items list, and the new view state
                // below is built from that same list.
                target.currentViewState().items[index].filter = result
            }

            val viewState = target.currentViewState()
            val diffUtilPayload = filterliststate.FilterListViewState(
                viewState.items,
                filterlistchange.FilterListChange.ItemChanged(index)
            )

            // ItemChanged is sent on every call; for example, replacing the filter at index 2
            // sends ItemChanged(2).
            target.viewStateSubject.onNext(diffUtilPayload)

            // The extra loaded event is sent only when the updated filter is the selected one and
            // has finished loading.
            if (result.getFilterLoadingState() == filterloading.FilterLoadingState.Loaded && index == target.selectedIndex) {
                val reloadState = target.currentViewState()
                val reloadEvent = filterliststate.FilterListViewState(
                    reloadState.items,
                    filterlistchange.FilterListChange.SelectedItemLoaded(index)
                )
                target.viewStateSubject.onNext(reloadEvent)
            }
            Unit
        })()

        22 -> ({
            result as List<Any>
            // Nothing is loaded when this branch runs: it returns a Single that starts only once
            // subscribed, loads the items one after another, and ends in error if any load throws.
            target as loading.BatchLoader
            // Loading runs on the io scheduler once subscribed, and the result is one list with
            // the items in input order.
            Observable.fromIterable(result)
                .map { item -> target.load(item) }
                .toList()
                .subscribeOn(Schedulers.io())
        })()

        23 -> ({
            result as String
            // The string argument is ignored; the offering is always shown with the "collage"
            // source.
            PremiumHelper.getInstance().premiumOffering.show(target as CollageActivity, "collage")
            Unit
        })()

        24 -> ({
            result as filteritems.FilterListItem
            (target as FilterListView).onItemSelected(result)
            // The view handles the selection before the external click callback is told.
            target.onItemClicked?.invoke(result)
            Unit
        })()

        25 -> ({
            // The callback's own result is dropped and Unit is returned.
            result as Int
            (target as UnaryCallback<Int, *>).invoke(result)
            Unit
        })()

        else -> ({
            // Every branch number without its own case lands here, so the target must be a
            // FontSelectionView and the result a FontItem; a null onFontSelected does nothing.
            result as fonts.FontItem
            (target as FontSelectionView).onFontSelected?.invoke(result)
            Unit
        })()
    }

}
