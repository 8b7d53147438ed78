/*
 * Dispatches one callback per branch code: b picks the branch and c is the captured object it acts
 * on, while the invoke argument carries the event. Most branches apply the event to a fragment,
 * activity or view and return Unit. Branch 11 instead returns a deletion chain for the caller to
 * subscribe, and the fallback branch returns what emitCategories gives. The instance itself holds
 * no mutable state, so one object can be invoked any number of times.
 */
package androidx.compose.animation.core

import android.animation.Animator
import androidx.appcompat.app.j_2
import androidx.compose.foundation.lazy.layout.a1_2
import androidx.compose.foundation.pager.o0_2
import androidx.compose.runtime.m3_2
import androidx.lifecycle.v_2
import androidx.media3.exoplayer.l0_2
import app.background.BackgroundListItemViewState
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.CropLayoutChangeListener
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.view.drip.DripViewState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterViewState
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefitlib.ImageFitState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefxlib.EventMaps
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import crop.result.CroppedData
import filebox.provider.FileBoxManager
import fontstate.FontItemUiState
import io.ktor.client.HttpClient
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableCreate
import media.ProviderHolder
import net.elvalia.analyticslib.eventbox.EventBox
import rx.CategoryEmitter
import schedulers.SchedulerProvider
import app.sync.HdrSyncManager
import app.validation.InvalidDataState

/**
 * One function object serving many callbacks; b selects the branch and c holds the receiver that
 * branch casts to its own type.
 */
class m0_2(val c: Any?, val b: Int) : (Any?) -> Any? {

    // Response callback of the client; only the client is kept.
    constructor(client: HttpClient, response: io.ktor.client.statement.c_2) : this(client, 12)

    /**
     * Cases are chosen on b alone; c is never checked before its cast.
     */
    override fun invoke(input: Any?): Any? {
        // Each branch casts c and input to fixed types, so a mismatched b and c fails with
        // ClassCastException.
        when (b) {
            // The state's current value and the mapped file.f go to the two-argument function in
            // c, in that order.
            0 -> {
                val file = input as h_2
                val currentValue = (file.e as m3_2<*>).value
                val mappedValue = g1_2.a.b.invoke(file.f)
                (c as (Any?, Any?) -> Any?).invoke(currentValue, mappedValue)
                return Unit
            }
            1 -> {
                // page.a receives layoutState.e while the switched snapshot is current.
                val layoutState = c as o0_2
                val page = input as a1_2
                val snapshot = androidx.compose.runtime.snapshots.h_2.a_2.a()
                // writeObserver stays null when no snapshot is returned.
                val writeObserver = snapshot?.e()
                // Temporarily switches the current snapshot while placing the page.
                val oldSnapshot = androidx.compose.runtime.snapshots.h_2.a_2.b(snapshot)
                // The finally runs the closing call with the snapshot, the value it replaced and
                // the write observer even when page.a throws, so a failed placement does not leave
                // the switch in place.
                try {
                    page.a(layoutState.e)
                } finally {
                    androidx.compose.runtime.snapshots.h_2.a_2.d(snapshot, oldSnapshot, writeObserver)
                }
                return Unit
            }
            2 -> {
                val state = input as BackgroundListItemViewState?
                val defaultBackgroundItem = BackgroundTextureSelectionView.INITIAL_INDEX
                // A null state is ignored and the current selection stays as it is.
                if (state != null) {
                    (c as BackgroundTextureSelectionView).applyBackgroundSelection(state)
                }
                return Unit
            }
            // The error, null included, goes to the fragment's stateRecord callback; when that
            // callback is null nothing happens.
            3 -> {
                val errorObj = input as Throwable?
                val recordingDetectedListener = (c as DuoToneFragment).stateRecord
                recordingDetectedListener?.invoke(errorObj)
                return Unit
            }
            // Works on the fragment's current binding; the adapter's list is refilled in place,
            // not swapped for a new list object.
            4 -> {
                val item = input as DripViewState
                val companionBinding = DripEditFragment.Companion
                val binding = (c as DripEditFragment).getBinding()
                val dripView = binding.contentBinding.getDripSelectionView()
                val adapter = dripView.adapter
                val components = item.dripItems
                val list = adapter.items
                // The adapter list is replaced wholesale before notifying, so it always matches
                // item.dripItems.
                list.clear()
                list.addAll(components)
                // For example, a changedPosition of 2 redraws only item 2, while the list already
                // holds every item of dripItems.
                val changedIndex = item.changedPosition
                // A changed position of -1 means no single item is known, so the whole list is
                // refreshed.
                if (changedIndex == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(changedIndex)
                }
                return Unit
            }
            5 -> {
                // The error may be null; it reaches onError exactly as it came.
                val errorObj = input as Throwable?
                val companionImageFilter = ImageFilterFragment.Companion
                val fragment = c as ImageFilterFragment
                // On failure the view state is reset and committed before isFailed is set and the
                // error callback runs.
                fragment.getViewModel().dispatch(ImageFilterViewState(null))
                fragment.getViewModel().commit()
                fragment.isFailed = true
                val errorHandler = fragment.onError
                // A null onError skips only the callback; the reset, commit and flag have already
                // happened.
                errorHandler?.invoke(errorObj)
                return Unit
            }
            6 -> {
                // A null state is not a CreatedState and equals neither the empty nor the failed
                // state, so it reaches the throw.
                val state = input as ImageFitState?
                val companionFit = ImageFitFragment.Companion
                // Only a created state carries a bitmap; the empty and failed states leave the
                // view untouched, and any other state throws.
                if (state is ImageFitState.CreatedState) {
                    val binding = (c as ImageFitFragment).getBinding()
                    binding.imageView.setBitmap(state.bitmap)
                } else if (state != ImageFitState.EmptyState && state != ImageFitState.FailedState) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            8 -> {
                // A non-PortraitColor input throws before any event is logged.
                val portraitColor = input as PortraitColor
                val eventBox = EventBox
                val uniqueId = portraitColor.uniqueId
                val baseParams = kotlin.collections.a_2.y()
                val extraParams = kotlin.collections.a_2.y()
                val params = LinkedHashMap<String, Any?>()
                // The merged map is built from params while it is still empty, so it does not hold
                // the item_id added below.
                val combinedParams = EventMaps.merge(params, baseParams, extraParams)
                // For a colour whose uniqueId is 7, params ends with item_id mapped to 7.
                val pair = Pair("item_id", uniqueId)
                params[pair.first] = pair.second
                // Runs with the event name, params now holding item_id, and the merged map, before
                // the fragment is touched.
                j_2.f("event_portrait_color_clicked", params, combinedParams)
                val fragment = c as PortraitEditFragment
                // The selected colour is saved before the overlay is repainted, so both reflect
                // the same choice.
                fragment.savedState.selectedColor = portraitColor
                fragment.binding.overlayView.setMaskColor(portraitColor)
                return Unit
            }
            9 -> {
                // An input of another type throws before the preview changes.
                val item = input as FontItemUiState
                val fragment = c as TextEditorFragment
                // A null fontItem gives the preview a null typeface.
                fragment.binding.previewText.setTypeface(item.fontData.fontItem?.typeFace)
                // The font is applied to the preview first, then to the text with the active id,
                // then marked selected.
                fragment.textEditorViewModel?.updateFont(
                    fragment.binding.previewText.getActiveTextId(),
                    item.fontData
                )
                // A null view model skips only its own call; the other steps still run.
                fragment.fontViewModel?.selectFontItem(item)
                return Unit
            }
            // The input is only type-checked by its cast; the action is cancelling the animator
            // held in c.
            10 -> {
                val lifecycleOwner = input as v_2
                (c as Animator).cancel()
                return Unit
            }
            11 -> {
                // result supplies three separate lists, records, external files and cache files,
                // one for each deletion step.
                val result = input as InvalidDataState
                val hdrSyncManager = c as HdrSyncManager
                // The record deletion heads the chain and takes the invalid records from result.
                val fileBoxMediaObservable = (hdrSyncManager.mediaApi.value as ProviderHolder)
                    .deleteRecords(result.invalidRecords)
                // The stores are resolved here; the deletions run in the created completables.
                val externalFileBox = hdrSyncManager.hdrApi.value as FileBoxManager
                val scheduler = SchedulerProvider.io
                // Both file deletions run on the io scheduler.
                val externalDeletion = CompletableCreate(l0_2(result.invalidExternalFiles, 12))
                    .subscribeOn(scheduler)
                // andThen subscribes to externalDeletion only once the record deletion has
                // completed.
                val mediaThenExternal = CompletableAndThenCompletable(fileBoxMediaObservable, externalDeletion)
                val cacheFileBox = hdrSyncManager.fileBoxApi.value as FileBoxManager
                // Built the same way as the external deletion, but from invalidCacheFiles.
                val cacheDeletion = CompletableCreate(l0_2(result.invalidCacheFiles, 12))
                    .subscribeOn(scheduler)
                // Order is media records, then external files, then cache files; a failure at any
                // step stops the later ones.
                val complete = CompletableAndThenCompletable(mediaThenExternal, cacheDeletion)
                    .subscribeOn(scheduler)
                // Returned unsubscribed: the created completables do nothing until the caller
                // subscribes.
                return complete
            }
            12 -> {
                // Only a non-null throwable triggers the client call; a null one returns Unit at
                // once.
                val response = input as Throwable?
                if (response != null) {
                    (c as HttpClient).k.a(io.ktor.client.utils.a_2.e)
                }
                return Unit
            }
            // CroppedData is cast before the crop fragment is removed, so a wrong input type
            // throws with nothing removed.
            13 -> {
                val croppedData = input as CroppedData
                val defaultFlag = SyvaVexActivity.defaultFlag
                val fragment = c as SyvaVexActivity
                // The crop fragment is removed first, and the result is dropped if no double
                // exposure fragment exists.
                fragment.removeDripCropFragment()
                // Read once and reused, so the null check and the later calls see the same
                // fragment.
                val doubleExposureFragment = fragment.doubleExposureFragment
                if (doubleExposureFragment != null) {
                    val croppedRect = croppedData.croppedRect
                    val syvaVexView =
                        doubleExposureFragment.getBinding().syvaVexView
                    // The crop rect is applied now only if the view is laid out with no pending
                    // layout; otherwise a layout listener applies it once layout happens.
                    if (syvaVexView.isLaidOut && !syvaVexView.isLayoutRequested) {
                        doubleExposureFragment.getBinding().syvaVexView
                            .setCropRect(croppedRect)
                    } else {
                        syvaVexView.addOnLayoutChangeListener(
                            CropLayoutChangeListener(doubleExposureFragment, croppedRect)
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Every b without its own branch, 7 included, lands here; the cast checks only
                // that input is a List, not that its elements are strings.
                val fileNames = input as List<String>
                // emitCategories' result is returned as is, not Unit.
                return RemoteCategoryDataSource.emitCategories(c as CategoryEmitter, fileNames)
            }
        }
    }
}
