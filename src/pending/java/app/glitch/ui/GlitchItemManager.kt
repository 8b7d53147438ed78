package app.glitch.ui

import adapters.FunctionAdapter
import android.content.Context
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.graphics.colorspace.y_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.x_2
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.ui.state.ViewState
import coil3.compose.d_2
import com.elvalia.doubleexposurelib.ui.SyvaVexActionHandler
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import download.cache.ImageFilterConfig
import filestore.ResultConsumer
import filter.FilterRepository
import filterprogress.FilterProgressMapper
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2

class GlitchItemManager(
    context: Context,
    val imageFilterDataProvider: FilterRepository,
    previewFileBox: ImageFilterConfig
) {

    val fileStore = ResultConsumer(context, previewFileBox, 1)

    val updatedGlitchSubject: io.reactivex.subjects.a_2<GlitchListViewState> =
        io.reactivex.subjects.a_2<GlitchListViewState>()
    val compositeDisposable = sx.a_2()

    var lastSelectedEffectIndex = -1

    val scheduler = SharedScheduler(cy.a_2.b)

    init {
        // Filter results are mapped on the cy.a_2.b scheduler and delivered on rx.a_2.a(); the
        // observer is kept in compositeDisposable so it can be disposed with the manager.
        val resultObservable = k_2(imageFilterDataProvider.resultSubject, FunctionAdapter(d_2(8), 7))
            .o(cy.a_2.b)
            .k(rx.a_2.a())
        val observer = LambdaObserver(x_2(SyvaVexActionHandler(this, 14), 13), wx.a_2.d)
        resultObservable.d(observer)
        compositeDisposable.c(observer)
    }

    fun currentState(): GlitchListViewState {
        // Until the first list is published, callers get an empty list in the Loading state, which
        // makes the adapter do a full refresh.
        return updatedGlitchSubject.r() ?: GlitchListViewState(
            ArrayList(),
            ViewState.Loading
        )
    }

    fun updateSelection(glitchItemViewState: FilterItemState, enabled: Boolean) {
        var selectedEffectIndex = -1
        // Exactly one FilterItemState ends up enabled: the one with the same filterId as the
        // argument, which also takes the argument's intensity. Every other item, and every
        // non-filter item, is switched off. If no id matches, selectedEffectIndex stays -1.
        currentState().glitchItemViewStateList.forEachIndexed { index, filterItemViewState ->
            if (filterItemViewState is FilterItemState) {
                filterItemViewState.isToggleEnabled =
                    filterItemViewState.glitchModel.filterId == glitchItemViewState.glitchModel.filterId
                if (filterItemViewState.isToggleEnabled) {
                    filterItemViewState.intensity = glitchItemViewState.intensity
                    selectedEffectIndex = index
                }
            } else {
                filterItemViewState.isToggleEnabled = false
            }
        }
        // The items are changed in place, and the same list is published again with the old and
        // new indices so the adapter redraws only those two rows.
        updatedGlitchSubject.c(
            GlitchListViewState(
                currentState().glitchItemViewStateList,
                ViewState.Range2(lastSelectedEffectIndex, selectedEffectIndex, enabled)
            )
        )
        // This must happen after publishing, because the event above needs the previous index.
        lastSelectedEffectIndex = selectedEffectIndex

        // Loading runs on the shared scheduler and results come back on rx.a_2.a(); each call adds
        // another observer to compositeDisposable.
        val filterObservable = imageFilterDataProvider.getFilterObservable(glitchItemViewState.glitchModel)
            .o(scheduler)
            .k(rx.a_2.a())
        val observer = LambdaObserver(y_2(u_2(this, 20), 9), wx.a_2.d)
        filterObservable.d(observer)
        k0_2.j(compositeDisposable, observer)
    }

    companion object {
        @JvmStatic
        fun toFilterValue(model: BaseFilterModel): FilterValue {
            val metaData = model.filterMetaData
            // When min equals max the filter has no adjustable range, so a Single value is
            // returned instead of a progress.
            return if (metaData.minValue == metaData.maxValue) {
                FilterValue.Single(0f)
            } else {
                FilterValue.Progress(
                    FilterProgressMapper.valueToProgress(
                        metaData,
                        FilterValue.Progress(0f, 3)
                    ),
                    2
                )
            }
        }
    }
}
