/*
 * Runs a no-argument callback over the captured value c, with the branch picked by b. Some
 * branches return something read from c: a list element, a refresh Insert event, or a TextView.
 * Others only cause effects and return Unit: showing the sketch editor, logging an ad load error,
 * running an optional action, or refreshing a crop view. Each branch casts c to the type it
 * expects.
 */
package androidx.compose.foundation.pager

import android.view.View
import android.widget.TextView
import androidx.paging.LoadType
import androidx.paging.PageEvent
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.editview.SketchEditViewLayoutChangeListener
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.telriro.premium.base.PremiumActivity

// Several no-argument callbacks merged into one class, selected by [b].
class b_2(@JvmField val c: Any?, @JvmField val b: Int) : () -> Any? {

    override fun invoke(): Any? {

        when (b) {
            0 -> {
                // Reads position 2 of the list, so a list with fewer than three elements throws
                // IndexOutOfBoundsException.
                val elementIndex = (c as List<*>).get(2) as Int
                return elementIndex
            }

            1 -> {
                val refresh = (c as androidx.paging.w_2<*, *>)
                val first = iy.t_2.Y(refresh.c.a.a.b()) as PageEvent<*>?
                val insert = first as? PageEvent.Insert<*>
                // Only an Insert event whose load type is REFRESH is passed on; a null value, any
                // other event kind or any other load type gives null.
                val result = if (insert != null && insert.a == LoadType.REFRESH) insert else null
                return result
            }

            2 -> {
                val fragment = c as SketchEditFragment
                val sketchEditView: SketchEditView = fragment.binding.sketchEditView
                // The view is made visible and animated at once only when it is laid out with no
                // layout pending; otherwise a SketchEditViewLayoutChangeListener is registered on
                // it instead.
                if (sketchEditView.isLaidOut && !sketchEditView.isLayoutRequested) {
                    sketchEditView.visibility = View.VISIBLE
                    sketchEditView.animator.start()
                } else {
                    sketchEditView.addOnLayoutChangeListener(SketchEditViewLayoutChangeListener(sketchEditView))
                }
                // The steps below run in both cases. The controls are marked ready, a visible app
                // bar state is sent to the view model, and the saved state records that the editor
                // was shown.
                fragment.binding.controlsView.isReady = true
                val sketchViewModel: SketchViewModel = fragment.sketchViewModel
                sketchViewModel.appBarVisibilityState.j(AppBarLayoutVisibilityState(true))
                val savedState: SketchEditFragmentSavedState = fragment.fragmentSavedState
                savedState.sketchEditShown = true
                return Unit
            }

            3 -> {
                val id: Int = com.telriro.premiumhelper.R.id.tvTerms
                // findViewById returns null when the activity has no view with that id, so the
                // result may be null.
                val faq = (c as PremiumActivity).findViewById<TextView>(
                    id
                )
                return faq
            }

            4 -> {
                val params: Map<String, String> = c as Map<String, String>
                // The parameter map is first passed on as its string form. The same map is then
                // handed to analytics.l under the event name Ad_load_error.
                s40.a_2.a.o("AdsLoadingPerformance")
                s40.a_2.a.a(c.toString())
                val helper = com.telriro.premiumhelper.e_2.O.a()
                val analytics = helper.n
                analytics.l("Ad_load_error", params)
                return Unit

            }

            5 -> {
                // A null action is skipped, and Unit is returned either way.
                val action = c as (() -> Any?)?
                action?.invoke()
                return Unit

            }

            else -> {
                val view: CropView = (c as CropView)
                // updateState runs before invalidate, which asks the view to be redrawn.
                view.updateState()
                view.invalidate()
                return Unit
            }

        }
    }
}
