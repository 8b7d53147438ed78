/*
 * Applies one emitted value to a target chosen by actionId. Action 1 inserts a record through a
 * DAO's insert adapter on the given connection, and action 2 refreshes a spiral category page's
 * adapter. Action 0 passes an HDR-only mask state to the mask view model along with the request
 * data. target and data are fixed at construction, value arrives with each call, and all three are
 * cast without checks. Every path returns Unit, and an unknown actionId does nothing.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.sqlite.SQLiteConnection
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import app.hdr.HdrMaskState
import recorder.db.RecordDaoImpl
import recorder.db.RecordEntity

/**
 * actionId chooses how value, target and data are cast. Each branch expects specific types.
 * Case else (the tone curve download, on a LoadResultState in no file) waits unchanged in
 * src/pending/java (DoubleExposureResultHandler.2.kt) and comes back into this `when` as its target
 * comes in.
 */
class DoubleExposureResultHandler(
    private val actionId: Int,
    private val target: Any?,
    private val data: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (actionId) {
            // value must be the SQLiteConnection and data the RecordEntity; the result of insert
            // is discarded.
            1 -> { (target as RecordDaoImpl).__insertAdapterOfRecordEntity.insert(value as SQLiteConnection, data as RecordEntity) }
            2 -> {
                val viewState = target as SpiralCategoryPagerItemViewState
                val spiralViewState = value as ImageSpiralViewState
                // Ignores spiral results that belong to another category page.
                if (viewState.categoryId == spiralViewState.categoryId) {
                    val adapter = (data as SpiralCategoryPagerItemFragment).shapeAdapter
                    if (adapter != null) {
                        val newItems = spiralViewState.viewStateListSpiral
                        val items = adapter.items
                        // The adapter's own list is cleared and refilled in place rather than
                        // replaced, so the adapter keeps the same list object.
                        items.clear()
                        items.addAll(newItems)
                        val changedPos = spiralViewState.changedPosition
                        // -1 means the whole list was replaced. Otherwise only that one row is
                        // rebound.
                        if (changedPos == -1) adapter.notifyDataSetChanged() else adapter.notifyItemChanged(changedPos)
                    }
                }
            }
            0 -> {
                // data may be null, since the cast allows it, and a null request is passed on as
                // null.
                val hdrMaskState = value as HdrMaskState.HdrOnlyState
                (target as MaskViewModel).updateMaskItemState(hdrMaskState, data as DoubleExposureRequestData?)
            }
        }
        return Unit
    }
}
