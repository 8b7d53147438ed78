/*
 * Dispatches a two-argument callback by an id fixed at construction. Id 0 turns a packed size into
 * an offset through a c_2 receiver, and id 1 handles a click on a DuoToneFragment item. Any other
 * id takes a running count and one coroutine context element, compares that element with the
 * matching entry of a SafeCollector's collect context, and returns the updated count.
 */
package app.column

import androidx.compose.ui.c_2
import androidx.compose.ui.unit.LayoutDirection
import callback.ItemClickListener
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.view.DuoToneView
import duotonelist.ItemViewState
import geometry.PackedOffset
import geometry.PackedSize
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.n_2
import scope.ScopedCoroutine

class DuoToneBinaryLambda(`$self`: Any, `$id`: Int) : ItemClickListener {
    private val `$id`: Int
    private val `$self`: Any?

    public override operator fun invoke(p0: Any?, p1: Any?): Any? {
        if (`$id` == 0) {
            p0 as PackedSize
            p1 as LayoutDirection
            val offset = (`$self` as c_2).a(0L, p0.value, p1)
            return PackedOffset(offset)
        }
        if (`$id` == 1) {
            p0 as Int
            p1 as ItemViewState
            val itemViewState = p1
            val selected = itemViewState.selected
            val fragment = `$self` as DuoToneFragment
            // A click on an already selected item flips the overlay instead of reselecting it. An
            // unselected item goes to the view model, and nothing happens if the view model is
            // null.
            if (selected) {
                val duoToneView: DuoToneView = fragment.getBinding().duoToneView
                // Alternates between a horizontal and a vertical flip
                val loadCounter = duoToneView.loadCounter % 2
                val tempRect = duoToneView.tempRect
                val scratchRect = duoToneView.scratchRect
                val overlayMatrix = duoToneView.overlayMatrix
                // Even counts scale x by -1 and odd counts scale y by -1, so counts 0, 1 and 2
                // give horizontal, vertical and horizontal flips. A negative remainder matches
                // neither case and only advances the counter.
                if (loadCounter != 0) {
                    if (loadCounter == 1) {
                        // mapRect writes tempRect through the current matrix into scratchRect, so
                        // the pivot is the rectangle's centre as currently drawn, earlier flips
                        // included.
                        overlayMatrix.mapRect(scratchRect, tempRect)
                        overlayMatrix.postScale(1.0f, -1.0f, scratchRect.centerX(), scratchRect.centerY())
                        duoToneView.invalidate()
                    }
                } else {
                    overlayMatrix.mapRect(scratchRect, tempRect)
                    overlayMatrix.postScale(-1.0f, 1.0f, scratchRect.centerX(), scratchRect.centerY())
                    duoToneView.invalidate()
                }
                duoToneView.loadCounter++
            } else {
                fragment.viewModel?.selectItem(p0, itemViewState, false)
            }
            return Unit
        }
        var count = p0 as Int
        val element = p1 as CoroutineContext.Element
        val key = element.key
        val collectElement = (`$self` as SafeCollector<*>).collectContext.get(key)
        // For the job element, the emitting job's chain is walked upward past ScopedCoroutine
        // instances. The walk stops at the collecting job, at a job that is not scoped, or at
        // null.
        if (key === j1_2.a_2) {
            val collectJob = collectElement as j1_2?
            var parent: j1_2? = element as j1_2
            // Skip scoped coroutines between the emitting job and the collecting job
            while (true) {
                if (parent == null) {
                    break
                }
                if (parent === collectJob || parent !is ScopedCoroutine) {
                    break
                }
                // The parent comes from the handle stored through JobSupport.c, and a null handle
                // sets parent to null, ending the walk.
                val handle = JobSupport.c.get(parent) as n_2?
                parent = handle?.parent
            }
            // Any other stopping point means the emission came from a job that is not the
            // collector's, which throws. When both jobs are null the check passes, but the count
            // is not raised.
            if (parent !== collectJob) {
                throw IllegalStateException(
                    ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                            + parent + ", expected child of " + collectJob
                            + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString()
                )
            }
            if (collectJob != null) {
                count++
            }
        } else if (element !== collectElement) {
            count = Int.MIN_VALUE
        } else {
            count++
        }
        return count
    }

    init {
        this.`$id` = `$id`
        this.`$self` = `$self`
    }
}
