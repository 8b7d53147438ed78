package app.callback

import androidx.compose.foundation.gestures.snapping.d_2
import androidx.sqlite.SQLiteConnection as DbConnection
import app.command.Action2
import app.result2.Resource
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.japperlib.data.Status
import overlay.FilterHeaderItem
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlay.ui.OverlayFilterViewModel
import recorder.db.RecordEntity
import com.elvalia.doubleexposurelib.ui.DoubleExposureCallback2
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.telriro.premiumhelper.billing.Offer
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenViewModel
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareStaticViewHolder
import sketch.SketchClient
import sketch.SketchResult

/**
 * One callback type shared by many screens; the tag selects what the target and the value are.
 * Only the cases whose callers are in main stand here (written from its caller, as the filter and
 * glitch lists do it): 22, the overlay view model publishes the loaded overlay list with nothing
 * selected, the "none" row first (while loading, an empty list whose Dismiss event shows the
 * list's spinner); 19, the record DAO reads a url's row (null when there is none). Cases 3 and 8
 * (targets in main, no caller yet) came back from the .2 half, and 12 (the server-driven screen's
 * offers to its price), 5 (the horizontal square's static holder hands an item on) and 17 (a
 * sketch error published); the other cases wait in
 * src/pending/java (ViewEventHandler.2.kt).
 */
class ViewEventHandler(
    val target: Any?,
    val tag: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (tag) {
        3 -> {
            val result = value as HomePageContainerFragmentResult?
            if (result != null) {
                (target as DoubleExposureCallback2).invoke(result)
            }
            Unit
        }
        5 -> {
            val item = value as HorizontalSquareState.HorizontalSquareItem
            (target as HorizontalSquareStaticViewHolder).textStyle?.invoke(item)
            Unit
        }
        8 -> {
            (target as SketchEditFragment).fragmentSavedState.progressControlMode = value as ProgressControlMode
            Unit
        }
        12 -> {
            val viewModel = target as ServerDrivenViewModel
            @Suppress("UNCHECKED_CAST")
            viewModel.renderer.build(value as List<Offer>, false, viewModel.config)
        }
        17 -> {
            (target as SketchClient).resultSubject.onNext(SketchResult.Error(value as Throwable))
            Unit
        }
        19 -> {
            val url = target as String
            val connection = value as DbConnection
            // The url binds as a parameter instead of being pasted into the SQL. Parameter indexes
            // start at 1.
            val statement = connection.prepare("SELECT * from record_entity WHERE url = ?")
            try {
                statement.bindText(1, url)
                val urlIndex = d_2.p(statement, "url")
                val fileNameIndex = d_2.p(statement, "file_name")
                val encodedFileNameIndex = d_2.p(statement, "encoded_file_name")
                val fileExtensionIndex = d_2.p(statement, "file_extension")
                val filePathIndex = d_2.p(statement, "file_path")
                val createdAtIndex = d_2.p(statement, "created_at")
                val lastReadAtIndex = d_2.p(statement, "last_read_at")
                val etagIndex = d_2.p(statement, "etag")
                val fileTotalLengthIndex = d_2.p(statement, "file_total_length")
                // Only the first matching row is read, and no match returns null.
                if (statement.step()) {
                    RecordEntity(
                        statement.getText(urlIndex),
                        statement.getText(fileNameIndex),
                        statement.getText(encodedFileNameIndex),
                        statement.getText(fileExtensionIndex),
                        statement.getText(filePathIndex),
                        statement.getLong(createdAtIndex),
                        statement.getLong(lastReadAtIndex),
                        statement.getText(etagIndex),
                        statement.getLong(fileTotalLengthIndex)
                    )
                } else {
                    null
                }
            } finally {
                // The finally block closes the statement even when a bind or a read throws.
                statement.close()
            }
        }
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
