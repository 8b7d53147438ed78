package app.callback

import app.command.Action2
import app.result2.Resource
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.japperlib.data.Status
import overlay.FilterHeaderItem
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlay.ui.OverlayFilterViewModel

/**
 * One callback type shared by many screens; the tag selects what the target and the value are.
 * Only the case whose caller is in main stands here (written from its caller, as the filter and
 * glitch lists do it): 22, the overlay view model publishes the loaded overlay list with nothing
 * selected, the "none" row first (while loading, an empty list whose Dismiss event shows the
 * list's spinner). The other cases wait in src/pending/java (ViewEventHandler.2.kt).
 */
class ViewEventHandler(
    val target: Any?,
    val tag: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (tag) {
        22 -> {
            val resource = value as Resource<ArrayList<BaseFilterModel>?>
            val viewModel = target as OverlayFilterViewModel
            if (resource.status == Status.LOADING) {
                viewModel.filterValueSubject.onNext(OverlayListViewState(ArrayList(), Action2.Dismiss.INSTANCE))
            } else {
                val items = ArrayList<FilterListItem>()
                items.add(FilterHeaderItem())
                resource.data?.forEach { model ->
                    items.add(
                        FilterOverlayItemViewState(
                            model,
                            OverlayFilterViewModel.toFilterValue(model),
                            OverlayFilterViewModel.toFilterValue(model)
                        )
                    )
                }
                viewModel.filterValueSubject.onNext(OverlayListViewState(items, Action2.Cancel.INSTANCE))
            }
            Unit
        }
        else -> Unit
    }
}
