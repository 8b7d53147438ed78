/*
 * Packs several callbacks into one function object. caseIndex picks a branch, and each branch
 * casts receiver and p1 to the types it expects before acting; a value of another type makes the
 * cast throw. Branches that act only for their effect return Unit. The fallback branch returns an
 * HdrFilterItem.Ready built from its receiver and the mask result.
 */
package com.elvalia.doubleexposurelib.ui

import app.filter5.DefaultToggleState
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.filter5.ToggleState
import app.glitch.ui.GlitchItemManager
import app.ui.state.ViewState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.japperlib.data.Status
import app.result2.Resource as FilterFetchResult
import com.elvalia.imagesketchlib.editview.SketchEditView
import app.sketch.SelectableItemBase
import io.reactivex.ObservableEmitter
import app.result2.Resource
import app.hdr2.MaskResult
import hdr.filter.HdrFilterItem
import com.elvalia.duotonelib.model.ItemDataModel

/**
 * Dispatches on caseIndex, which fixes how receiver and p1 are cast. The cases whose targets are
 * in main stand here (4, 11, 14: the glitch manager publishes its loaded list, and the rest); the
 * other cases wait in src/pending/java (DoubleExposureActionHandler.2.kt).
 */
class DoubleExposureActionHandler(
    val receiver: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            14 -> {
                // Only the Resource type is checked at runtime; the generic list type is an
                // unchecked cast.
                val response = p1 as FilterFetchResult<ArrayList<BaseFilterModel>?>
                val glitchItemManager = receiver as GlitchItemManager
                when (response.status) {
                    // Loading sends an empty list, so no stale items show while fetching.
                    Status.LOADING ->
                        glitchItemManager.updatedGlitchSubject.onNext(
                            GlitchListViewState(
                                ArrayList(),
                                ViewState.Loading.instance
                            )
                        )

                    // Error is handled like success: any data that came with it is shown, and null
                    // data becomes an empty list, so the view always leaves Loading.
                    // DefaultToggleState comes first, so model i sits at index i + 1; for example,
                    // 3 models give 4 items.
                    Status.SUCCESS, Status.ERROR -> {
                        // Null data becomes an empty list, so the published list holds only the
                        // DefaultToggleState entry.
                        val baseFilterModelList =
                            response.data ?: ArrayList<BaseFilterModel>()

                        val newList = ArrayList<ToggleState>().apply {
                            add(DefaultToggleState())
                            // Both value arguments of each FilterItemState are computed from the
                            // same model by separate toFilterValue calls.
                            addAll(baseFilterModelList.map { model ->
                                FilterItemState(
                                    model,
                                    GlitchItemManager.toFilterValue(model),
                                    GlitchItemManager.toFilterValue(model)
                                )
                            })
                        }
                        glitchItemManager.updatedGlitchSubject.onNext(
                            GlitchListViewState(
                                newList,
                                ViewState.Loading.instance
                            )
                        )
                    }
                }
                return Unit
            }
            4 -> {
                val sketchItemViewState = p1 as SelectableItemBase
                val sketchEditView = receiver as SketchEditView
                // The view selects the item by index before the listener runs, so the listener
                // sees the view already updated. A null listener is skipped.
                sketchEditView.selectItem(sketchItemViewState.selectedIndex)
                sketchEditView.onSketchItemViewStateChangeListener?.invoke(sketchItemViewState)
                return Unit
            }
            11 -> {
                val result = p1 as Resource<Unit>
                val emitter = receiver as ObservableEmitter<Resource<Unit>>
                // Each emitter carries exactly one result. After onComplete, RxJava ignores any
                // further events.
                emitter.onNext(result)
                // Completing right after the value ends the stream, so an Observable fed by this
                // emitter yields a single Resource.
                emitter.onComplete()
                return Unit
            }
            else -> {
                // Covers every caseIndex other than 0 through 15.
                val hdrMaskResult = p1 as MaskResult
                // Here the receiver is the item data model and p1 is the mask result. The new
                // Ready item pairs them and becomes the value invoke returns.
                return HdrFilterItem.Ready(receiver as ItemDataModel, hdrMaskResult)
            }
        }
        return Unit
    }
}
