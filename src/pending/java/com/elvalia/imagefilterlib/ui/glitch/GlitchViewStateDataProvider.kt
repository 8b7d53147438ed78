/*
 * Keeps the glitch filter list for a UI and publishes each change as a GlitchListViewState paired
 * with a GlitchListUpdateEvent that names what changed. Filter resources observed at construction
 * build the list: a "none" entry first, then one GlitchItemViewState per glitch model. Selection,
 * value edits, loaded filter details and preview bitmaps then change those same item objects in
 * place and republish the same list with events such as SelectionChanged, ValueChanged,
 * ItemUpdated or PreviewUpdated. selectedIndex carries the current selection from one call to the
 * next, and releaseScheduler ends every subscription made here.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import cn.g_2
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import extensions.addDisposable
import app.filter2.FilterValueConverter
import glitchevent.GlitchListUpdateEvent
import app.glitch.filter.GlitchItemBase
import app.glitch.filter.GlitchItemNoneViewState
import app.glitch.filter.GlitchItemViewState
import app.glitch.filter.GlitchListViewState
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.a_2
import loadingstate.LoadingState
import previewresult.FilterPreviewResult
import app.result2.Resource

internal class GlitchViewStateDataProvider(
    context: Context,
    private val imageFilterDataProvider: ImageFilterDataProvider
) {

    private val filterPreviewDataController = FilterPreviewDataController(context)

    /**
     * Every list state is handed to this subject; viewState reads the current one back through y0,
     * and getGlitchItemViewStateFlowable hands it out through q0 with BackpressureStrategy.BUFFER.
     */
    private val glitchItemViewStateSubject: a_2<GlitchListViewState> = a_2.x0()

    /**
     * Gathers every subscription made in this class so releaseScheduler can dispose of them
     * together.
     */
    private val disposables = fn.a_2()
    /**
     * List index of the selected item, or -1 before any selection and after a selection that finds
     * no matching item; it is read as the previous index before each new selection is stored.
     */
    private var selectedIndex = -1

    /**
     * Used only for the loadFilterDetail calls in select and in releaseScheduler; the other
     * streams use pn.a_2.c() directly.
     */
    private val scheduler = SharedScheduler(pn.a_2.c())

    init {
        // Turns each filter resource into a Resource of its glitchList, keeping the same status,
        // so the list below can be rebuilt from it.
        val observeFilterResourceDisposable = imageFilterDataProvider.observeFilterResources()
            .Y { resource ->
                val filterResponse = resource.data
                when (resource.status) {
                    Status.SUCCESS -> {
                        Resource.success(filterResponse?.glitchList)
                    }

                    Status.ERROR -> {
                        Resource.error(filterResponse?.glitchList, resource.error!!)
                    }

                    Status.LOADING -> {
                        Resource.loading(filterResponse?.glitchList)
                    }
                }
            }.m0(pn.a_2.c())
            .Z(en.a_2.a())
            .i0 {
                // While loading, the list is cleared with an Empty event; SUCCESS and ERROR both
                // rebuild the list from whatever data came with them.
                when (it.status) {
                    Status.LOADING -> {
                        publishEmptyList()
                    }
                    else -> {
                        // A null glitchList still produces a list holding only the "none" item.
                        publishFilterList(it.data ?: ArrayList())
                    }
                }
            }

        disposables.addDisposable(observeFilterResourceDisposable)
    }

    fun selectNone() {
        selectNoneItem()
    }

    fun refreshSelectedIndex() {
        publishSelectedIndex()
    }

    /**
     * Updates the selection first, then loads the filter's detail, and each loaded model is merged
     * back by updateFilterModel.
     */
    fun select(glitchItemViewState: GlitchItemViewState, withAnimation: Boolean = true) {
        selectItemState(glitchItemViewState, withAnimation)


        val loadFiltersDisposable = imageFilterDataProvider.loadFilterDetail(glitchItemViewState.glitchModel)
            .m0(scheduler)
            .Z(en.a_2.a())
            .i0 {
                updateFilterModel(it)
            }

        disposables.addDisposable(loadFiltersDisposable)
    }

    fun updateGlitchItemValue(glitchItemViewState: GlitchItemViewState) {
        updateItemValue(glitchItemViewState)
    }

    private fun createFilterValue(filterModel: BaseFilterModel): FilterValue {
        val metaData = filterModel.filterMetaData

        // A filter whose range has no width, for example minValue 1 and maxValue 1, has nothing to
        // adjust and gets Single(0f) instead of a progress value.
        return if (metaData.minValue == metaData.maxValue) {
            FilterValue.Single(0f)
        } else {

            val progress = FilterValueConverter.getProgressFromValue(
                filterMetaData = metaData,
                FilterValue.Progress()
            )

            FilterValue.Progress(
                progress = progress
            )
        }
    }

    private fun publishFilterList(baseFilterList: List<BaseFilterModel>) {
        val glitchItemList = ArrayList<GlitchItemBase>()

        // The "none" item always sits first, so glitch items start at index 1.
        glitchItemList.add(GlitchItemNoneViewState(isSelected = false))

        baseFilterList.forEach {
            // filterValue and defaultFilterValue come from two separate calls, so each field holds
            // its own instance.
            val filterValue = createFilterValue(it)

            glitchItemList.add(
                GlitchItemViewState(
                    glitchModel = it,
                    filterValue = createFilterValue(it),
                    defaultFilterValue = filterValue,
                    filteredBitmapUri = Uri.EMPTY,
                    isSelected = false
                )
            )
        }

        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = glitchItemList,
                glitchListUpdateEvent = GlitchListUpdateEvent.Reset
            )
        )
    }

    /**
     * Published while resources load, so no stale items stay visible.
     */
    private fun publishEmptyList() {
        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = ArrayList(),
                glitchListUpdateEvent = GlitchListUpdateEvent.Empty
            )
        )
    }

    /**
     * Falls back to GlitchListViewState.empty() when y0() returns null, so callers always get a
     * list to iterate.
     */
    val viewState: GlitchListViewState
        get() = glitchItemViewStateSubject.y0() ?: GlitchListViewState.empty()

    fun getGlitchItemViewStateFlowable(): g_2<GlitchListViewState> {
        return glitchItemViewStateSubject.q0(BackpressureStrategy.BUFFER)
    }

    fun loadPreviewList(bitmap: Bitmap) {
        val baseFilterModelList = ArrayList<BaseFilterModel>()

        // Only glitch items are sent for previews; the "none" item has no model.
        viewState.glitchItemViewStateList
            .filterIsInstance<GlitchItemViewState>()
            .map {
                it.glitchModel
            }.forEach {
                baseFilterModelList.add(it)
            }

        val glitchFilterPreviewResultListDisposable = filterPreviewDataController
            .getFilteredData(
                bitmap, baseFilterModelList
            ).m0(pn.a_2.c())
            .Z(en.a_2.a())
            .i0 {
                applyPreviewResult(it)
            }

        disposables.addDisposable(glitchFilterPreviewResultListDisposable)
    }

    /**
     * The loaded model replaces the stored one on the matching item, found by filterId.
     */
    private fun updateFilterModel(baseFilterModel: BaseFilterModel) {

        val index = viewState.glitchItemViewStateList.indexOfFirst {
            it is GlitchItemViewState && it.glitchModel.filterId == baseFilterModel.filterId
        }

        if (index != -1) {
            (viewState.glitchItemViewStateList[index] as? GlitchItemViewState)?.apply {
                glitchModel = baseFilterModel
            }
        }

        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.ItemUpdated(index)
            )
        )

        // A second ItemLoading event is sent only when the model is Idle and its item is the one
        // currently selected.
        if (baseFilterModel.filterLoadingState == LoadingState.Idle && index == selectedIndex) {
            glitchItemViewStateSubject.e(
                GlitchListViewState(
                    glitchItemViewStateList = viewState.glitchItemViewStateList,
                    glitchListUpdateEvent = GlitchListUpdateEvent.ItemLoading(index)
                )
            )
        }
    }

    /**
     * Marks the "none" item as selected and clears every other item's flag.
     */
    private fun selectNoneItem() {
        var resultIndex = -1

        viewState.glitchItemViewStateList.forEachIndexed { index, item ->
            if (item is GlitchItemNoneViewState) {
                resultIndex = index
                item.isSelected = true
            } else {
                item.isSelected = false
            }
        }

        // The previous selectedIndex is passed before it is replaced, so the event carries both
        // the old and the new position.
        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.SelectionChanged(
                    selectedIndex, resultIndex, true
                )
            )
        )

        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.ItemLoading(resultIndex)
            )
        )

        // Stored last so both events above can still see the old index.
        selectedIndex = resultIndex
    }

    /**
     * Copies only filterValue from the given state onto the stored item with the same filterId.
     */
    private fun updateItemValue(glitchItemViewState: GlitchItemViewState) {
        val index = viewState.glitchItemViewStateList.indexOfFirst {
            it is GlitchItemViewState && it.glitchModel.filterId == glitchItemViewState.glitchModel.filterId
        }

        if (index != -1) {
            (viewState.glitchItemViewStateList[index] as? GlitchItemViewState)?.apply {
                filterValue = glitchItemViewState.filterValue
            }
        }

        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.ValueChanged(
                    index, true
                )
            )
        )
    }

    /**
     * Republishes the unchanged list so observers can read selectedIndex again.
     */
    private fun publishSelectedIndex() {
        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.SelectedIndex(selectedIndex)
            )
        )
    }

    /**
     * Exactly the items whose filterId matches are selected; all others, including "none", are
     * cleared.
     */
    private fun selectItemState(selectedItem: GlitchItemViewState, withAnimation: Boolean) {
        var resultIndex = -1

        viewState.glitchItemViewStateList.forEachIndexed { index, item ->
            if (item is GlitchItemViewState) {
                val isSelected = item.glitchModel.filterId == selectedItem.glitchModel.filterId
                item.isSelected = isSelected
                if (isSelected) {
                    // The incoming value replaces the stored one, which lets selectPreset apply
                    // its preset value through this path.
                    item.filterValue = selectedItem.filterValue
                    resultIndex = index
                }
            } else {
                item.isSelected = false
            }
        }

        glitchItemViewStateSubject.e(
            GlitchListViewState(
                glitchItemViewStateList = viewState.glitchItemViewStateList,
                glitchListUpdateEvent = GlitchListUpdateEvent.SelectionChanged(
                    selectedIndex, resultIndex, withAnimation
                )
            )
        )

        // Stays -1 when no item matched, for example a model whose filterId is not in the current
        // list.
        selectedIndex = resultIndex
    }

    /**
     * Results with a null item are ignored.
     */
    private fun applyPreviewResult(filterPreviewResult: FilterPreviewResult) {
        filterPreviewResult.item?.let { glitchModel ->
            val index = viewState.glitchItemViewStateList.indexOfFirst {
                it is GlitchItemViewState && it.glitchModel.filterId == glitchModel.filterId
            }

            // A result for a filter that is no longer in the list is dropped without publishing
            // anything.
            if (index == -1) return@let

            (viewState.glitchItemViewStateList[index] as? GlitchItemViewState)?.apply {
                filteredBitmapUri = glitchModel.uri
            }

            glitchItemViewStateSubject.e(
                GlitchListViewState(
                    glitchItemViewStateList = viewState.glitchItemViewStateList,
                    glitchListUpdateEvent = GlitchListUpdateEvent.PreviewUpdated(index)
                )
            )
        }
    }

    fun selectPreset(preset: PresetFilter?) {
        // A null preset leaves the selection unchanged.
        preset ?: return

        val glitchItemViewState = viewState.glitchItemViewStateList
            .filterIsInstance<GlitchItemViewState>()
            .firstOrNull {
                it.glitchModel.filterId == preset.filterId
            }

        glitchItemViewState?.apply {
            // The preset's value overrides the item's own only when it is not null.
            preset.filterValue?.let {
                filterValue = it
            }

            // Selected without animation, and the filter detail is loaded as in any other
            // selection.
            select(this, false)
        }
    }

    fun releaseScheduler() {
        // Subscriptions are disposed of before scheduler.f() is called, so no callback runs after
        // release.
        disposables.dispose()
        scheduler.f()
    }
}
