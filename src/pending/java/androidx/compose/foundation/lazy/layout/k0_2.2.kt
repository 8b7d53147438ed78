/*
 * Routes many unrelated callbacks through one function object: b picks the case, c is the receiver
 * and p1 is the argument. The cases cover a key lookup in a lazy layout, recomposer shutdown, GPU
 * filter and glitch updates, light fx and poster results, sticker keyboard tabs, linking an HTTP
 * request job to its engine job, crop results and gallery results. Most cases return Unit. Cases
 * 0, 12, 14, 16 and 21 return their own value: an index, a worker result, a Boolean, a Single, or
 * whatever the data source returns. The values 2, 9 and 13 have no case and reach the last branch.
 */
package androidx.compose.foundation.lazy.layout

import android.net.Uri
import android.view.LayoutInflater

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.p2_2
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.elvalia.croppylib.data.SaveStatus
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagelib.template.HomePageTemplateController
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.imagefilterlib.FilterState
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterViewState
import com.elvalia.imagefilterlib.ImageBitmapState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.imagefxlib.EventDataHelper
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterResult
import com.elvalia.imageposterlib.ui.ImagePosterViewState
import com.elvalia.imagesketchlib.ImageSketchFragment
import com.elvalia.fentenix.magiclibdata.data.model.MagicResponse
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.telriro.premiumhelper.toto.TotoRegisterWorker

import croppy.CropFragment
import filterloading.FilterLoadTask
import fxlist.FxSelectionState
import glitchchange.GlitchChangeType
import glitchlist.GlitchItemChange
import glitchlist.GlitchItemViewState
import magic.MagicRequestTask
import magicremote.MagicRemoteDataSource
import mediascan.MediaFileScanner
import navigation.ActivityExitHandler
import progress.ProgressState
import app.result.Resource
import rewarded.RewardedModules
import shader.ShaderFilter
import shader.ShaderFilterGroup
import shaderadjust.FilterValueAdjuster
import sketchbackground.SingleBackgroundData
import stickerkeyboard.R
import stickerkeyboardbinding.ViewKeyboardTabItemBinding
import stickerkeyboardui.StickerKeyboardFragment
import stickerkeyboardui.StickerKeyboardViewState

import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Shared callback that dispatches on b: each value of b fixes the type expected for c and for the
 * argument, and a wrong pairing fails with a ClassCastException at the cast. Any b above 21 falls
 * to the last branch, which expects a PhotoActivity and a GalleryFragmentResult.
 */
class k0_2(@JvmField val c: Any?, @JvmField val b: Int) : Function1<Any?, Any?> {
    /**
     * Exactly one case runs per call, with no fall-through. Each case casts c and p1 to its own
     * types before doing anything, so a bad pairing fails before any state changes.
     */
    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                // Returns the first index whose key equals the argument, or -1 when no item has
                // that key. The scan is linear in itemCount and runs on every call, so repeated
                // lookups over a long list cost O(n) each.
                val intervalContent = (c as LazyLayoutSemanticsModifierNode).itemProviderLambda.invoke() as LazyLayoutItemProvider
                val itemsCount = intervalContent.itemCount
                var index = 0
                while (index < itemsCount) {
                    // Keys are compared with ==, so equals decides a match. With keys [a, b, c]
                    // and the argument b, the result is 1; with the argument d it is -1.
                    if (intervalContent.getKey(index) == p1) {
                        return index
                    }
                    index++
                }
                return -1
            }
            1 -> {
                val recomposer = c as Recomposer
                // cause is null when the effect job finished without failing, and the new
                // CancellationException then has no cause.
                val cause = p1 as Throwable?

                val failedCond = CancellationException("Recomposer effect job completed", cause)
                // The state change, the cancel and the clearing of workContinuation happen under
                // stateLock, so no other thread sees a running state with a cancelled runner job.
                synchronized(recomposer.stateLock) {
                    val oldState = recomposer.runnerJob
                    // With a runner job still present the state only moves to ShuttingDown. The
                    // final step is left to the completion handler registered on that job. Without
                    // a runner job, ShutDown is set at once and the close cause is kept.
                    if (oldState != null) {
                        // ShuttingDown is published before cancel is called, so anything reading
                        // _state while the job cancels already sees the shutdown under way.
                        recomposer._state.value = Recomposer.State.ShuttingDown
                        oldState.cancel(failedCond)
                        recomposer.workContinuation = null
                        // Registered after cancel, so the handler also sees the original cause
                        // once the runner job has finished.
                        oldState.invokeOnCompletion(p2_2(0, recomposer, cause))
                    } else {
                        recomposer.closeCause = failedCond
                        recomposer._state.value = Recomposer.State.ShutDown
                    }
                }
                return Unit
            }
            3 -> {
                val it = p1 as FeatureState
                (c as FeatureWidgetView).onFeatureClicked?.invoke(it)
                return Unit
            }
            4 -> {
                val state = p1 as FilterViewState
                val imageFilterFragment = c as ImageFilterFragment
                // The controller is read once; building new groups and tuning existing filters in
                // place both go through it.
                val gpuImageFilterController = imageFilterFragment.gpuImageFilterController

                val nativeFilterData = state.filterData
                val allFilterData = nativeFilterData.filterItems
                val filterData = nativeFilterData.filter
                val glitchData = nativeFilterData.glitch
                val overlayData = nativeFilterData.overlay
                val filterState = state.filterState
                var nativeFilter: ShaderFilterGroup?
                if (filterData == null && glitchData == null && overlayData == null && (allFilterData == null || allFilterData.isEmpty())) {
                    nativeFilter = ShaderFilterGroup()
                    nativeFilter.addFilter(ShaderFilter())
                } else {
                    // Only a Changed state builds a fresh filter group. Every other state leaves
                    // nativeFilter null, and the existing GPU filters are then either tuned in
                    // place or left as they are.
                    nativeFilter = when {
                        // None is matched by equality and the changed states by type. All four
                        // changed types build the same full group from the whole filter data, not
                        // only from the part that changed.
                        filterState == FilterState.None -> null
                        filterState is FilterState.FilterChanged -> gpuImageFilterController.createFilterGroup(nativeFilterData)
                        filterState is FilterState.GlitchChanged -> gpuImageFilterController.createFilterGroup(nativeFilterData)
                        filterState is FilterState.OverlayChanged -> gpuImageFilterController.createFilterGroup(nativeFilterData)
                        filterState is FilterState.ItemChanged -> gpuImageFilterController.createFilterGroup(nativeFilterData)
                        else -> null
                    }
                    // Only a value changed: adjust the existing filter instead of building a new group.
                    if (nativeFilter == null) {
                        when {
                            filterState is FilterState.OverlayValueChanged -> {
                                if (overlayData != null) {
                                    // Each adjustment needs its data to be present. When that data
                                    // is null, the adjustment is skipped and the filter on the
                                    // view stays as it is.
                                    FilterValueAdjuster.adjust(gpuImageFilterController.overlayGpuFilter, overlayData.filterValue, overlayData.filterModel.filterMetaData)
                                }
                            }
                            filterState is FilterState.GlitchValueChanged -> {
                                if (glitchData != null) {
                                    FilterValueAdjuster.adjust(gpuImageFilterController.glitchGpuFilter, glitchData.filterValue, glitchData.filterModel.filterMetaData)
                                }
                            }
                            filterState is FilterState.FilterValueChanged -> {
                                if (filterData != null) {
                                    FilterValueAdjuster.adjust(gpuImageFilterController.filterGpuFilter, filterData.filterValue, filterData.filterModel.filterMetaData)
                                }
                            }
                            filterState is FilterState.ItemValueChanged -> {
                                val itemIndex = filterState.index
                                // allFilterData.get throws when the index is out of range, while
                                // the GPU filter lookup below uses getOrNull. The index must
                                // therefore be valid for the data list.
                                val itemData = allFilterData?.get(itemIndex)
                                if (itemData != null) {
                                    val itemFilters = gpuImageFilterController.itemGpuFilters
                                    if (itemFilters != null) {
                                        // With no item GPU filters, or fewer filters than
                                        // itemIndex plus one, nothing is adjusted and no error is
                                        // raised.
                                        itemFilters.getOrNull(itemIndex)?.let { filter ->
                                            FilterValueAdjuster.adjust(filter, itemData.filterValue, itemData.filterModel.filterMetaData)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A null filter means the GPU view keeps its current filter. Value-only
                // adjustments rely on this, because they mutate the filters already attached to
                // the view.
                if (nativeFilter != null) {
                    imageFilterFragment.binding().gpuImageView.setFilter(nativeFilter)
                }
                // The flag is recomputed from every current selection on each state, so it returns
                // to false once none of them is premium. When no view model is attached, the check
                // is skipped.
                imageFilterFragment.rewardedAndPlusViewModel?.let { rewardedAndPlusViewModel ->
                    val isFilterPremium = if (filterData != null && filterData.filterModel.availableType != AvailableType.FREE) true else false
                    val isGlitchPremium = if (glitchData != null && glitchData.filterModel.availableType != AvailableType.FREE) true else false
                    val isOverlayPremium = if (overlayData != null && overlayData.filterModel.availableType != AvailableType.FREE) true else false
                    var isAllFilterPremium = false
                    // The loop stops at the first item that is not free. A null or empty list
                    // leaves the flag false.
                    if (allFilterData != null && !allFilterData.isEmpty()) {
                        val iterator = allFilterData.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().filterModel.availableType != AvailableType.FREE) {
                                isAllFilterPremium = true
                                break
                            }
                        }
                    }
                    rewardedAndPlusViewModel.setProItemSelected(isFilterPremium || isGlitchPremium || isOverlayPremium || isAllFilterPremium)
                }

                // The analytics event is sent only for user-initiated overlay, filter or glitch
                // changes. ItemChanged never reaches this block, so its branches below are not
                // used here.
                if (filterState is FilterState.OverlayChanged && filterState.isSelectedByUser
                    || (filterState is FilterState.FilterChanged && filterState.isSelectedByUser)
                    || (filterState is FilterState.GlitchChanged && filterState.isSelectedByUser)
                ) {
                    // Given the condition above, only the FilterChanged, GlitchChanged and
                    // OverlayChanged branches can match, and each takes the name from its own
                    // data.
                    val filterName = when {
                        filterState == FilterState.None -> null
                        filterState is FilterState.FilterChanged -> filterData?.filterModel?.filterName
                        filterState == FilterState.FilterRestored -> filterData?.filterModel?.filterName
                        filterState is FilterState.FilterValueChanged -> filterData?.filterModel?.filterName
                        filterState is FilterState.GlitchChanged -> glitchData?.filterModel?.filterName
                        filterState == FilterState.GlitchRestored -> glitchData?.filterModel?.filterName
                        filterState is FilterState.GlitchValueChanged -> glitchData?.filterModel?.filterName
                        filterState is FilterState.OverlayChanged -> overlayData?.filterModel?.filterName
                        filterState == FilterState.OverlayRestored -> overlayData?.filterModel?.filterName
                        filterState is FilterState.OverlayValueChanged -> overlayData?.filterModel?.filterName
                        filterState is FilterState.ItemValueChanged -> {
                            val filterIndex = filterState.index
                            val filterId = allFilterData?.getOrNull(filterIndex)?.filterModel?.filterId
                            // toString on a null filterId gives the string "null", not null, so
                            // the "Unknown" fallback below does not apply to item states.
                            filterId.toString()
                        }
                        filterState is FilterState.ItemChanged -> {
                            val filterIndex = filterState.index
                            val filterId = allFilterData?.getOrNull(filterIndex)?.filterModel?.filterId
                            filterId.toString()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A null filterName, for example an OverlayChanged state with no overlay data,
                    // is sent as Unknown.
                    val itemId = filterName ?: "Unknown"
                    val eventData = LinkedHashMap<String, Any?>()
                    val eventPayload = EventDataHelper.prepare(eventData, emptyMap(), emptyMap())
                    // item_id is added after EventDataHelper.prepare has run, to the same map that
                    // is then sent with the payload.
                    eventData["item_id"] = itemId
                    androidx.appcompat.app.j_2.f("filter_item_selected", eventData, eventPayload)
                }

                // The progress bar is synced only when the selection changes or is restored, not
                // on value changes, so dragging the bar is not overwritten by its own update.
                if (filterState is FilterState.OverlayChanged
                    || filterState == FilterState.OverlayRestored
                    || filterState is FilterState.FilterChanged
                    || filterState == FilterState.FilterRestored
                    || filterState is FilterState.GlitchChanged
                    || filterState == FilterState.GlitchRestored
                    || filterState is FilterState.ItemChanged
                ) {
                    val progress = imageFilterFragment.binding().progressBar
                    // Only the seven states in the condition above can reach this when; for
                    // example, FilterRestored reads the value from filterData.
                    val filterValue = when {
                        filterState == FilterState.None -> null
                        filterState is FilterState.FilterChanged -> filterData?.filterValue
                        filterState == FilterState.FilterRestored -> filterData?.filterValue
                        filterState is FilterState.FilterValueChanged -> filterData?.filterValue
                        filterState is FilterState.GlitchChanged -> glitchData?.filterValue
                        filterState == FilterState.GlitchRestored -> glitchData?.filterValue
                        filterState is FilterState.GlitchValueChanged -> glitchData?.filterValue
                        filterState is FilterState.OverlayChanged -> overlayData?.filterValue
                        filterState == FilterState.OverlayRestored -> overlayData?.filterValue
                        filterState is FilterState.OverlayValueChanged -> overlayData?.filterValue
                        filterState is FilterState.ItemValueChanged -> {
                            val filterIndex = filterState.index
                            if (allFilterData != null) {
                                allFilterData.getOrNull(filterIndex)?.filterValue
                            } else {
                                null
                            }
                        }
                        filterState is FilterState.ItemChanged -> {
                            val filterIndex = filterState.index
                            if (allFilterData != null) {
                                allFilterData.getOrNull(filterIndex)?.filterValue
                            } else {
                                null
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Values that are not Progress fall back to the metadata default. toInt
                    // truncates, so 37.9 becomes 37.
                    val progressValue = if (filterValue is FilterValue.Progress) {
                        filterValue.progress
                    } else state.filterMetaData.defaultValue
                    progress.progress = progressValue.toInt()
                }

                val filterTab = imageFilterFragment.binding().filterTabState
                val tabVisibility = when {
                    // 0 and 8 are View.VISIBLE and View.GONE. The bar is shown on the selected tab
                    // only when that tab's value is a Progress value. A null result leaves the
                    // visibility unchanged.
                    filterTab?.selectedTab == FilterTab.FILTER && filterData?.filterValue is FilterValue.Progress -> 0
                    // The tab checks come first, so when a tab is selected the ItemChanged and
                    // ItemValueChanged rules below are never reached. For example, on the FILTER
                    // tab a filter value that is not Progress hides the bar even when showProgress
                    // is true.
                    filterTab?.selectedTab == FilterTab.FILTER -> 8
                    filterTab?.selectedTab == FilterTab.GLITCH && glitchData?.filterValue is FilterValue.Progress -> 0
                    filterTab?.selectedTab == FilterTab.GLITCH -> 8
                    filterTab?.selectedTab == FilterTab.OVERLAY && overlayData?.filterValue is FilterValue.Progress -> 0
                    filterTab?.selectedTab == FilterTab.OVERLAY -> 8
                    filterState is FilterState.ItemChanged && filterState.showProgress -> 0
                    filterState is FilterState.ItemValueChanged && filterState.showProgress -> 0
                    filterState is FilterState.None -> 8
                    else -> null
                }

                // A null visibility happens with no selected tab and a state that matches none of
                // the rules; for example, FilterChanged with no tab state leaves the bar as it
                // was.
                if (tabVisibility != null) {
                    imageFilterFragment.binding().progressBar.visibility = tabVisibility
                }
                // The view state is bound last, after the direct edits to the progress bar, and
                // executePendingBindings applies it in the same frame.
                imageFilterFragment.binding().setFilterViewState(state)
                imageFilterFragment.binding().executePendingBindings()
                return Unit
            }
            5 -> {
                val action = p1 as GlitchItemChange
                val imageFilterFragmentViewModel = c as ImageFilterFragmentViewModel
                // The change is always forwarded to the LiveData first, whatever its type.
                imageFilterFragmentViewModel.glitchChangeLiveData.j(action)

                // ItemsLoaded restores the saved preset and then renders thumbnails. The selection
                // types below record the item and post a new view state. Any other change type is
                // only forwarded to the LiveData.
                if (action.changeType == GlitchChangeType.ItemsLoaded) {
                    val filterProcessorImpl = imageFilterFragmentViewModel.glitchItemsController()

                    val imageFilterFragmentSavedState = imageFilterFragmentViewModel.imageFilterFragmentSavedState

                    val applyIntensityData =
                        imageFilterFragmentSavedState.presets.glitchPreset

                    // Restores the saved glitch preset and its value.
                    if (applyIntensityData != null) {

                        val filterId = applyIntensityData.filterId

                        // When no loaded item matches the saved filterId, the preset is ignored
                        // without notice.
                        filterProcessorImpl.viewState().items.filterIsInstance<GlitchItemViewState>().find {
                            it.filterModel.filterId == filterId
                        }?.let {
                            val savedValue = applyIntensityData.filterValue
                            if (savedValue != null) {
                                // A null saved value keeps the item's current value, and the item
                                // is still selected.
                                it.filterValue = savedValue
                            }
                            filterProcessorImpl.selectItem(it, false)
                        }
                    }

                    // The view state is read again after the restore step, so the thumbnail list
                    // reflects any value applied there.
                    val filterProcessorImpl2 = imageFilterFragmentViewModel.glitchItemsController()
                    // A null LiveData value gives a null source bitmap, which FilterLoadTask then
                    // receives as is.
                    val sourceBitmap = (imageFilterFragmentViewModel.imageLiveData.value as ImageBitmapState?)?.bitmap()
                    val processedFiltersList = arrayListOf<BaseFilterModel>()
                    val filters =
                        filterProcessorImpl2.viewState().items.filterIsInstance<GlitchItemViewState>()
                            .map {
                                it.filterModel
                            }
                    processedFiltersList.addAll(filters)

                    val filterRepository = filterProcessorImpl2.filterRepository
                    // Thumbnail rendering runs on the io scheduler and results arrive on the main
                    // thread. The observer is added to the controller's disposables so it can be
                    // disposed together with them.
                    val filterRequest = FilterLoadTask(processedFiltersList, filterRepository, sourceBitmap, 0)
                    val filterResultObservable = ObservableCreate(filterRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val onNext = androidx.media3.exoplayer.z_2(androidx.compose.foundation.pager.l0_2(filterProcessorImpl2, 11), 11)
                    // With Functions.ON_ERROR_MISSING, an error from the load has no handler of
                    // its own and goes to RxJava's global error handler.
                    val observer = LambdaObserver(onNext, Functions.ON_ERROR_MISSING)
                    filterResultObservable.subscribe(observer)
                    androidx.compose.ui.graphics.k0_2.j(filterProcessorImpl2.disposables, observer)
                } else if (action.changeType is GlitchChangeType.ItemSelected) {
                    // Each selection-type change records the selected item before posting a
                    // FilterViewState, so that state is built from up-to-date filterData.
                    imageFilterFragmentViewModel.selectedGlitchItem = action.selectedItem()
                    imageFilterFragmentViewModel.filterViewStateLiveData.j(
                        FilterViewState(
                        FilterState.GlitchChanged((action.changeType as GlitchChangeType.ItemSelected).isSelectedByUser),
                        action.filterMetaData(),
                        imageFilterFragmentViewModel.filterData()))
                } else if (action.changeType is GlitchChangeType.ItemRestored) {
                    imageFilterFragmentViewModel.selectedGlitchItem = action.selectedItem()
                    // A restore posts GlitchRestored. The FilterViewState case above syncs the
                    // progress bar for that state but sends no analytics event for it.
                    imageFilterFragmentViewModel.filterViewStateLiveData.j(FilterViewState(FilterState.GlitchRestored, action.filterMetaData(), imageFilterFragmentViewModel.filterData()))
                } else if (action.changeType is GlitchChangeType.ValueChanged) {
                    imageFilterFragmentViewModel.selectedGlitchItem = action.selectedItem()
                    // When the FilterViewState case above handles GlitchValueChanged, it adjusts
                    // the existing glitch filter instead of building a new group.
                    imageFilterFragmentViewModel.filterViewStateLiveData.j(FilterViewState(FilterState.GlitchValueChanged(), action.filterMetaData(), imageFilterFragmentViewModel.filterData()))
                } else if (action.changeType is GlitchChangeType.ItemReselected) {
                    imageFilterFragmentViewModel.selectedGlitchItem = action.selectedItem()
                    // A reselect is posted as a change that was not made by the user, so it sends
                    // no selection analytics event.
                    imageFilterFragmentViewModel.filterViewStateLiveData.j(FilterViewState(FilterState.GlitchChanged(false), action.filterMetaData(), imageFilterFragmentViewModel.filterData()))
                }
                return Unit
            }
            6 -> {
                val state = p1 as FxSelectionState
                val imageFxFragment = c as ImageFxFragment
                // The fx id is stored in the saved state before the event is sent, so the event
                // reports the id just selected. A null id is logged as "none".
                imageFxFragment.savedState.selectedFxId = state.loadedFx.itemViewState().fx.fxId
                val selectedFxId = imageFxFragment.savedState.selectedFxId
                EventBox.sendEvent("light_fx_item_clicked", Pair("item_id", selectedFxId ?: "none"))
                val fxBinding = imageFxFragment.binding()
                // The load result and the matrix values are passed together; with no request data
                // the matrix values are null.
                val loadResult = state.loadedFx.loadResult()
                val progressData = state.requestData
                fxBinding.imageFxView.setFxLoadResult(loadResult, progressData?.matrixValues)
                val seekBarBinding = imageFxFragment.binding()
                // With no request data the seek bar is set to its maximum.
                val progress = progressData?.progress ?: imageFxFragment.binding().seekBar.max
                seekBarBinding.seekBar.progress = progress
                return Unit
            }
            7 -> {
                val result = p1 as Resource
                val imagePosterFragment = c as ImagePosterFragment
                // The view state is bound for every result before the outcome is checked, so the
                // layout reflects loading and error results as well.
                imagePosterFragment.binding().setViewState(ImagePosterViewState(result))
                imagePosterFragment.binding().executePendingBindings()
                val savedFile = result.data
                // A success result without data is neither reported nor treated as an error, so
                // nothing happens. The file is registered with the media scanner before the result
                // listener runs.
                if (result.isSuccess() && savedFile != null) {
                    // Without a poster selection, or when it has no item id, the event reports the
                    // id as unknown.
                    val itemId = imagePosterFragment.posterSelection?.selectedItemId() ?: "unknown"
                    val eventData = LinkedHashMap<String, Any?>()
                    val eventPayload = EventDataHelper.prepare(eventData, emptyMap(), emptyMap())
                    eventData["item_id"] = itemId
                    eventData["is_rewarded"] = RewardedModules.isRewarded("imageposterlib")
                    EventBox.send(Event("image_poster_item_saved", eventData, eventPayload))
                    // Scanning needs the application context. A fragment with no activity skips
                    // the scan but still calls the result listener.
                    imagePosterFragment.activity?.applicationContext?.let { context ->
                        MediaFileScanner(context, savedFile as File)
                    }
                    // The data is cast to File here, so data of any other type throws
                    // ClassCastException after the event has been sent.
                    imagePosterFragment.resultListener?.invoke(ImagePosterResult((savedFile as File).absolutePath))
                } else if (result.isError()) {
                    // errorListener is nullable; when it is set, result.error is passed on
                    // unchanged.
                    imagePosterFragment.errorListener?.invoke(result.error)
                }
                return Unit
            }
            8 -> {
                val result = p1 as SingleBackgroundData
                (c as ImageSketchFragment).binding().backgroundSelectionView.setSingleBackgroundData(result)
                return Unit
            }
            10 -> {
                val result = p1 as ActionBottomSheetResult
                // The primary button closes the activity and logs lib_cancel only when nothing was
                // saved. The secondary button does nothing. Any other result throws.
                if (result == ActionBottomSheetResult.PrimaryBtnClick) {
                    (c as CysaTixActivity).apply {
                        // isSaved decides only whether the cancel event is logged; finish runs
                        // either way.
                        if (!isSaved) {
                            val eventData = LinkedHashMap<String, Any?>()
                            val eventPayload = EventDataHelper.prepare(eventData, emptyMap(), emptyMap())
                            val modulePair = Pair("module", "cysatix")
                            val refPair = androidx.compose.animation.b_2.f(modulePair, eventData, modulePair.first, "ref", "home")
                            eventData[refPair.first] = refPair.second
                            androidx.appcompat.app.j_2.f("lib_cancel", eventData, eventPayload)
                        }
                        finish()
                    }
                } else if (result != ActionBottomSheetResult.SecondaryBtnClick) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            11 -> {
                (c as kotlinx.coroutines.q_2).f(null)
                return Unit
            }
            12 -> {
                // This case returns the worker result built from the two arguments and does
                // nothing else.
                return TotoRegisterWorker.Companion.createResult(c as androidx.work.n_2, p1 as androidx.work.multiprocess.n_2)
            }
            14 -> {
                val delta = p1 as Boolean
                return (c as TextAnnotatedStringNode).run {
                    val substitution = textSubstitution
                    // Returns false when there is no substitution. Otherwise the substitution flag
                    // is flipped and the node is invalidated, and true is returned.
                    if (substitution == null) false
                    else {
                        // onShowTranslation receives the substitution before its flag is changed,
                        // so the listener sees the previous showing state.
                        onShowTranslation?.invoke(substitution)
                        textSubstitution?.isShowingSubstitution = delta
                        androidx.compose.ui.node.f_2.f(this).S()
                        androidx.compose.ui.node.f_2.f(this).Q()
                        androidx.compose.ui.node.k_2.a(this)
                        true
                    }
                }
            }
            15 -> {
                val cause = p1 as Throwable?
                return (c as CompletableJob).run {
                    // A failed engine job cancels the request job with the failure as its cause.
                    // Normal completion of the engine job completes the request job.
                    if (cause != null) {
                        HttpRequestLifecycleKt.LOGGER.trace(("Cancelling request because engine Job failed with error: $cause"))
                        this.cancel(CancellationException("Engine failed", cause))
                    } else {
                        HttpRequestLifecycleKt.LOGGER.trace(("Cancelling request because engine Job completed"))
                        // complete ends the request job normally and lets its child jobs finish;
                        // if the job is already completing, a second call has no effect.
                        this.complete()
                    }
                    Unit
                }
            }
            16 -> {
                val result = p1 as MagicResponse
                val response: Single<*>
                // An empty response is fetched again from the remote source. A non-empty one is
                // passed through unchanged as a Single.
                if (result.isEmpty()) {
                    val magicDataSource = (c as MagicRequestTask).dataSourceHolder
                    val repository = (magicDataSource as androidx.datastore.core.okio.a_2).b as MagicRemoteDataSource
                    // SingleCreate defers the remote call until the Single is subscribed, so
                    // building the response sends no request yet.
                    response = SingleCreate(androidx.compose.ui.graphics.colorspace.s_2(repository, 3))
                } else {
                    response = SingleJust(result)
                }
                return response
            }
            17 -> {
                val responseData = p1 as StickerKeyboardViewState
                val keyboardFragment = c as StickerKeyboardFragment
                // With null or empty categories the adapter and tabs are left exactly as they
                // were.
                val categories = responseData.collectionData.categories
                // Tabs are rebuilt only when categories exist. The adapter is refilled before the
                // custom views are set, so getTabAt can find each tab.
                if (categories != null && !categories.isEmpty()) {
                    val baseViewItem = responseData.tabItems()

                    val tabAdapter = keyboardFragment.tabAdapter
                    tabAdapter.items.clear()
                    tabAdapter.items.addAll(baseViewItem)
                    // clear and addAll report no specific ranges, so notifyDataSetChanged is
                    // needed for every tab to be redrawn.
                    tabAdapter.notifyDataSetChanged()

                    // The tab strip is scrolled back to its start, so the first tab is visible
                    // after the rebuild.
                    keyboardFragment.binding.tabLayout.scrollTo(0, 0)

                    for (index in baseViewItem.indices) {
                        val tabItem = baseViewItem[index]

                        // Stops setting tab views once the fragment has lost its context, so later
                        // tabs keep their default views.
                        val context = keyboardFragment.context ?: break

                        // Each tab view is inflated with no parent and is not attached; the tab
                        // adopts it as its custom view below.
                        val binding: ViewDataBinding =
                            DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                R.layout.view_keyboard_tab_item,
                                null,
                                false,
                                null
                            )

                        val dataBinding = binding as ViewKeyboardTabItemBinding
                        dataBinding.setTabItem(tabItem)

                        // getTabAt returns null when the tab layout has fewer tabs than items, and
                        // that item's view is then discarded.
                        keyboardFragment.binding.tabLayout.getTabAt(index)?.apply {
                            customView = dataBinding.root
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val it = p1 as GlitchItemViewState
                // Items with a Single value are not forwarded to the click listener.
                if (it.filterValue !is FilterValue.Single) {
                    (c as GlitchListView).onItemClicked?.invoke(it)
                }
                return Unit
            }
            19 -> {
                val it = p1 as Int
                (c as ObservableEmitter<Any>).onNext(ProgressState.Updated(it))
                return Unit
            }
            20 -> {
                val result = p1 as Resource
                val cropFragment = c as CropFragment
                if (result.isSuccess()) {
                    // A successful result must carry data, otherwise the !! throws. On an error
                    // result the save status is set to DONE.
                    cropFragment.onResultReady?.invoke(result.data!!)
                } else if (result.isError()) {
                    cropFragment.setSaveStatus(SaveStatus.DONE)
                }
                return Unit
            }
            21 -> {
                val error = p1 as Throwable
                // The emitter and the error are handed to the data source, and its return value is
                // passed back to the caller.
                return RemoteCollectionDataSource.onFetchFailed(c as SingleEmitter<*>, error)
            }
            else -> {
                val result = p1 as GalleryFragmentResult
                if (result == GalleryFragmentResult.Cancelled) {
                    // Cancelled closes the activity through the shared exit handler instance
                    // instead of calling finish directly.
                    ActivityExitHandler.close(ActivityExitHandler.instance, c as PhotoActivity)
                } else {
                    // Any result that is neither Cancelled nor Selected throws.
                    if (result !is GalleryFragmentResult.Selected) {
                        throw NoWhenBranchMatchedException()
                    }
                    (c as PhotoActivity).apply {
                        // selectedFeature and featureData are read from the activity at this
                        // moment and passed along with the Selected result.
                        onGalleryImageSelected(selectedFeature, featureData, result)
                    }
                }
                return Unit
            }
        }
    }
}
