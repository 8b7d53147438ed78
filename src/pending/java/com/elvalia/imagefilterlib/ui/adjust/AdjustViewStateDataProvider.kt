/*
 * Keeps the adjust screen's item list in a BehaviorSubject and republishes it after every change,
 * with an AdjustUpdate saying what changed. At construction it listens to ImageFilterDataProvider
 * responses and, on the main thread, turns success or error into a fresh item list and loading
 * into an empty one. Selecting an item marks it, emits a Selection update, and subscribes to that
 * filter's observable so later model changes come back through updateFilter. Items are changed in
 * place and the same list is wrapped in each new AdjustState, so listeners rely on the update type
 * to see what changed.
 */
package com.elvalia.imagefilterlib.ui.adjust

import adjuststate.AdjustState
import adjustupdate.AdjustUpdate
import android.net.Uri
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import filterstate.FilterLoadingState
import filtervalue.ValueCalculator
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.result2.Resource
import rxutils.disposeIfNotDisposed
import rxutils.plusAssign

class AdjustViewStateDataProvider(

    private val imageFilterDataProvider: ImageFilterDataProvider

) {

    private val filterIndexResolver = FilterIndexResolver()
    private val presetIndexResolver = PresetIndexResolver()

    /**
     * Holds the last state so getCurrentState can read it synchronously; before the first response
     * it has no value and getCurrentState falls back to AdjustState.empty().
     */
    private val stateSubject = BehaviorSubject.create<AdjustState>()
    private val disposables = CompositeDisposable()

    /**
     * Index of the last selected item, -1 before any selection; it is written after the Selection
     * emission so that emission can carry both the old and new index.
     */
    private var selectedIndex = -1

    private val selectItemScheduler = SharedScheduler(Schedulers.c())

    init {
        val onResponseListener = imageFilterDataProvider
            .responses
            .M { filterResponse ->
                when (filterResponse.status) {
                    Status.SUCCESS -> {
                        Resource.success(filterResponse.data?.adjustList)
                    }
                    Status.ERROR -> {
                        // The `!!` assumes an ERROR response always carries an error; a null there
                        // throws inside the mapping lambda.
                        Resource.error(filterResponse.data?.adjustList, filterResponse.error!!)
                    }
                    Status.LOADING -> {
                        Resource.loading(filterResponse.data?.adjustList)
                    }
                }
            }
            .Z(Schedulers.c())
            .N(AndroidSchedulers.mainThread())
            .subscribe { filterResource ->
                when (filterResource.status) {
                    // An error still publishes whatever list came with it, with null treated as
                    // empty.
                    Status.SUCCESS, Status.ERROR -> publishFilters(filterResource.data ?: ArrayList())
                    // Loading clears the list and emits AdjustUpdate.Empty instead of keeping the
                    // old items.
                    Status.LOADING -> publishEmptyFilters()
                }
            }

        disposables += onResponseListener
    }

    fun dispose() {
        selectItemScheduler.f()
        disposeIfNotDisposed(disposables)
    }

    fun getStateFlowable(): Flowable<AdjustState> {
        // BUFFER keeps every state for a slow collector, and a new collector first gets the latest
        // state the subject holds.
        return stateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun getCurrentState(): AdjustState {
        return stateSubject.value ?: AdjustState.empty()
    }

    private fun createFilterValue(baseFilterModel: BaseFilterModel): FilterValue {
        // Equal min and max means there is no range, so the value is a fixed Single(0f); otherwise
        // a default Progress is mapped through the metadata by ValueCalculator.
        return if (baseFilterModel.filterMetaData.minValue == baseFilterModel.filterMetaData.maxValue) {
            FilterValue.Single(0f)
        } else {
            FilterValue.Progress(
                ValueCalculator.calculate(
                    baseFilterModel.filterMetaData,
                    FilterValue.Progress()
                )
            )
        }
    }

    private fun publishFilters(filters: List<BaseFilterModel>) {

        val adjustItemState = ArrayList<AdjustItemViewState>()

        filters.forEachIndexed { _, filter ->

            val selectedFilterValue = createFilterValue(filter)
            // A second call builds a separate object, so later writes to filterValue leave
            // previewFilterValue untouched.
            val previewFilterValue = createFilterValue(filter)

            val adjustItemViewState = AdjustItemViewState(
                filterModel = filter,
                filterValue = selectedFilterValue,
                previewFilterValue = previewFilterValue,
                previewBitmapUri = Uri.EMPTY,
                isSelected = false,
                filterIndex = filterIndexResolver.resolveIndex(filter.filterId),
                presetIndex = presetIndexResolver.resolveIndex(filter.filterId)
            )

            adjustItemState.add(adjustItemViewState)
        }

        stateSubject.onNext(AdjustState(adjustItemState, AdjustUpdate.Filters))
    }

    private fun publishEmptyFilters() {
        stateSubject.onNext(AdjustState(ArrayList(), AdjustUpdate.Empty))
    }

    /**
     * Presets with a null value are dropped; if two share a filterId, associateBy keeps the last.
     * Each matching item gets the preset value and is then reselected without shake, so the last
     * matching item in list order ends up selected, and each match opens another filter
     * subscription.
     */
    fun applyPresetFilters(presetFilterList: List<PresetFilter>) {
        val presetFilterMap = presetFilterList
            .filter { it.value != null }
            .associateBy { it.filterId }

        getCurrentState().items.forEach { item ->
            presetFilterMap[item.filterModel.filterId]?.let { preset ->
                preset.value?.let { presetValue ->
                    item.filterValue = presetValue
                }
                loadSelectedFilter(item, false)
            }
        }
    }

    private fun updateFilter(baseFilterModel: BaseFilterModel) {

        val itemIndex = getCurrentState()
            .items
            .indexOfFirst { it.filterModel.filterId == baseFilterModel.filterId }

        // An id not in the list gives index -1 and the model is not stored, yet Updated(-1) is
        // still emitted below.
        if (itemIndex != -1) {
            getCurrentState().items[itemIndex].filterModel = baseFilterModel
        }

        stateSubject.onNext(AdjustState(getCurrentState().items, AdjustUpdate.Updated(itemIndex)))

        // Selected is emitted only when the selected item's model is LOADED; with selectedIndex 2,
        // a LOADED update for index 2 emits Updated(2) and then Selected(2).
        val isSelectedAndLoaded = baseFilterModel.filterLoadingState == FilterLoadingState.LOADED
                && itemIndex == selectedIndex
        if (isSelectedAndLoaded) {
            stateSubject.onNext(
                AdjustState(
                    getCurrentState().items,
                    AdjustUpdate.Selected(itemIndex)
                )
            )
        }
    }

    /**
     * Same lookup as updateFilter: the value is copied only when the id is found, and ValueChanged
     * is always sent with true, with -1 when nothing matched.
     */
    private fun updateAdjustValue(adjustItemViewState: AdjustItemViewState) {

        val selectedItemIndex = getCurrentState()
            .items
            .indexOfFirst { it.filterModel.filterId == adjustItemViewState.filterModel.filterId }

        if (selectedItemIndex != -1) {
            getCurrentState().items[selectedItemIndex].filterValue =
                adjustItemViewState.filterValue
        }

        stateSubject.onNext(
            AdjustState(
                getCurrentState().items,
                AdjustUpdate.ValueChanged(selectedItemIndex, true)
            )
        )
    }

    private fun selectItem(adjustItemViewState: AdjustItemViewState, shouldShakeFilter: Boolean) {
        var selectedItemIndex = -1

        getCurrentState().items.forEachIndexed { index, item ->

            val isSelected = item.filterModel.filterId == adjustItemViewState.filterModel.filterId
            item.isSelected = isSelected

            if (isSelected) {
                item.filterValue = adjustItemViewState.filterValue
                selectedItemIndex = index
            }
        }

        // selectedIndex still holds the previous index here, so moving from item 1 to item 4 emits
        // Selection(1, 4, shake); if no id matches, every item is deselected and the new index is
        // -1.
        stateSubject.onNext(
            AdjustState(
                getCurrentState().items,
                AdjustUpdate.Selection(selectedIndex, selectedItemIndex, shouldShakeFilter)
            )
        )

        selectedIndex = selectedItemIndex
    }

    /**
     * Each call adds another subscription to disposables, and earlier ones stay there until
     * dispose, so events from previously selected filters still reach updateFilter.
     */
    fun loadSelectedFilter(adjustItemViewState: AdjustItemViewState, shouldShakeFilter: Boolean = true) {
        selectItem(adjustItemViewState, shouldShakeFilter)

        val onSelectItemListener = imageFilterDataProvider.getFilterObservable(adjustItemViewState.filterModel)
            .Z(selectItemScheduler)
            .N(AndroidSchedulers.mainThread())
            .subscribe { filterModel ->
                updateFilter(filterModel)
            }

        disposables += onSelectItemListener
    }

    fun onAdjustValueChanged(adjustItemViewState: AdjustItemViewState) {
        updateAdjustValue(adjustItemViewState)
    }
}
