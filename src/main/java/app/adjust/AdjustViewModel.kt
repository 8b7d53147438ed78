/*
 * Builds the adjust row list from the filter data provider's responses and publishes it, with an
 * update event, through a BehaviorSubject whose latest value is the current state. Each response
 * replaces the whole list. selectFilter edits that same list in place, marks one row selected,
 * publishes a SelectionChanged event with the old and new indexes, and asks the provider for the
 * chosen filter. selectedIndex carries the last selection between calls.
 */
package app.adjust

import adjust.event.AdjustListUpdateEvent
import adjust.state.AdjustListViewState
import androidx.compose.animation.core.IconMapHolder
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterProgressMapper
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AdjustViewModel(
    private val imageFilterDataProvider: ImageFilterDataProvider
) {
    /**
     * Drawable ids keyed by filter id; a row whose filterId is missing here fails the 'as Int'
     * cast in init.
     */
    private val iconHolder = IconMapHolder().apply {
        icons = hashMapOf(
            "Brightness" to R.drawable.ic_brightness,
            "Contrast" to R.drawable.ic_tonality_24px,
            "Warmth" to R.drawable.ic_warmth,
            "Exposure" to R.drawable.ic_exposure_24px,
            "WhiteBalance" to R.drawable.ic_wb_auto_24px,
            "Saturation" to R.drawable.ic_opacity_24px,
            "Highlight" to R.drawable.ic_highlight,
            "Shadow" to R.drawable.ic_shadow,
            "Hue" to R.drawable.ic_filter_hue_24px,
            "Vignette" to R.drawable.ic_vignette_24px,
            "Sharpen" to R.drawable.ic_details_24px
        )
    }

    private val iconMapHolder = AdjustIconMap()

    /**
     * Replays its latest state to each new subscriber and backs currentState.
     */
    internal val filterValuesSubject: BehaviorSubject<AdjustListViewState> = BehaviorSubject.create()

    internal val disposables = CompositeDisposable()

    /**
     * Stays -1 until the first selection, so the first SelectionChanged carries previousIndex -1.
     */
    private var selectedIndex: Int = -1

    internal val scheduler = SharedScheduler(Schedulers.io())


    val currentState: AdjustListViewState
        get() {
            // Before any list is published, this builds a fresh empty state that is not stored, so
            // selectFilter then matches no row and sends currentIndex -1.
            return filterValuesSubject.value ?: AdjustListViewState(
                arrayListOf(),
                AdjustListUpdateEvent.FullUpdate
            )
        }

    init {

        val filterListObservable = imageFilterDataProvider.getResponses()
            // Only results that carry the filter response make a list; the rows are its adjust list.
            .filter { it.data != null }
            .map {

                // The filter above ensures data is present. Each row starts at Progress(0) for
                // both values, so hasProgressChanged is false.
                it.data!!.adjustList.map { baseFilterImageDataItemModel ->
                    AdjustItemViewState(
                        adjustModel = baseFilterImageDataItemModel,
                        defaultFilterValue = FilterValue.Progress(0F),
                        filterValue = FilterValue.Progress(0F),
                        isSelected = false,
                        adjustIconDrawableRes = iconHolder.icons[baseFilterImageDataItemModel.filterId] as Int,
                        adjustTextStringRes = iconMapHolder.iconMap[baseFilterImageDataItemModel.filterId] as Int
                    )
                }.toCollection(ArrayList())

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread, and every response replaces the list with a FullUpdate.
                filterValuesSubject.onNext(
                    AdjustListViewState(
                        it,
                        AdjustListUpdateEvent.FullUpdate
                    )
                )
            }

        disposables.add(filterListObservable)
    }

    fun selectFilter(
        selectedAdjustItemViewState: AdjustItemViewState,
        isFiltered: Boolean
    ) {

        var selectedIndexLocal = -1

        // This is the same list object that the subject's state holds, so the loop below changes
        // it in place.
        val currentAdjustItemViewStateList = currentState.adjustItemViewStateList

        // Matching is by filterId, so every row with that id is selected and the last one's index
        // wins. With row 0 selected, choosing row 2 gives previousIndex 0 and currentIndex 2.
        currentAdjustItemViewStateList.forEachIndexed { index, adjustItemViewState ->

            adjustItemViewState.isSelected =
                adjustItemViewState.adjustModel.filterId == selectedAdjustItemViewState.adjustModel.filterId

            if (adjustItemViewState.isSelected) {
                selectedIndexLocal = index

                adjustItemViewState.filterValue = selectedAdjustItemViewState.filterValue
            }
        }

        val adjustViewState = AdjustListViewState(
            currentAdjustItemViewStateList,
            AdjustListUpdateEvent.SelectionChanged(
                previousIndex = selectedIndex,
                currentIndex = selectedIndexLocal,
                keepSavedValue = isFiltered
            )
        )

        filterValuesSubject.onNext(adjustViewState)
        // This is updated only after publishing, so the event still carries the earlier index as
        // previousIndex.
        selectedIndex = selectedIndexLocal

        // Runs on the shared io scheduler, and both handlers are empty, so nothing is done here
        // with the result or an error.
        val disposable = imageFilterDataProvider.getFilterObservable(selectedAdjustItemViewState.adjustModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
            })

        disposables.add(disposable)
    }

    private companion object {
        /**
         * Gives Single(0) when min equals max. Otherwise it gives the progress that
         * FilterProgressMapper maps from Progress(0).
         */
        fun createFilterValue(model: BaseFilterModel): FilterValue {
            val minValue = model.filterMetaData.minValue
            val maxValue = model.filterMetaData.maxValue

            val filterValue = if (minValue == maxValue) {
                FilterValue.Single(0F)
            } else {
                val progressValue = FilterProgressMapper.valueToProgress(model.filterMetaData, FilterValue.Progress(0F))
                val progress = FilterValue.Progress(progressValue)
                progress
            }

            return filterValue
        }
    }
}
