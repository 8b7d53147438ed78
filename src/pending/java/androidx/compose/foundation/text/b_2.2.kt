/*
 * Serves as one shared single-argument callback whose behaviour is fixed at construction by kind.
 * The kinds cover placing a list of placeables, reading a value through an i1_2, passing mask
 * results to a manager, re-emitting Resource values, testing a predicate, and handling bottom
 * sheet button clicks for two screens. target is the receiver captured once, and p1 is the
 * per-call argument. Each branch casts both, so a kind paired with the wrong types throws
 * ClassCastException.
 */
package androidx.compose.foundation.text

import android.view.View
import androidx.compose.runtime.i1_2
import androidx.compose.runtime.j1_2
import com.elvalia.android_core.data.Status
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.segmentationuilib.EditedMaskLayoutListener
import com.elvalia.segmentationuilib.SegmentationFragment
import portrait.mask.MaskManager
import portrait.mask.MaskResult
import app.result.Resource
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * kind selects how target and p1 are read. Any value above 10 marks the ConstraintSetForInlineDsl. Only
 * branches 1, 7 and 8 return something other than Unit.
 */
class b_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The list is cast as a whole, but each element is cast to j0_2 only when it is
                // reached. A wrong element type therefore fails partway through, after the earlier
                // elements have already been placed.
                val placeables = target as ArrayList<*>
                val size = placeables.size
                for (i in 0 until size) {
                    val placeable = placeables[i]
                    // Every placeable goes at the origin, in list order, so later ones draw over
                    // earlier ones.
                    androidx.compose.ui.layout.j0_2.a_2.x(
                        p1 as androidx.compose.ui.layout.j0_2.a_2,
                        placeable as androidx.compose.ui.layout.j0_2,
                        0,
                        0
                    )
                }
            }
            1 -> {
                // Reads e from the argument, passes it through the a calls chained on target, and
                // returns that value directly instead of falling through to Unit.
                return (target as i1_2).a.a((p1 as j1_2).e)
            }
            2 -> {
                (target as MaskManager).resultSubject.c(p1 as MaskResult)
            }
            6 -> {
                val emitter = target as qx.n_2<Resource<Any?>>
                val resource = p1 as Resource<Any?>
                // status and data are each read once from the incoming Resource. Each handled
                // status leads to exactly one call to the emitter's c, unless a non-null assertion
                // throws first.
                val status = resource.status
                val data = resource.data
                when (status) {
                    Status.SUCCESS -> {
                        // SUCCESS needs non-null data and ERROR needs a non-null error, or `!!`
                        // throws. The re-emitted Resource drops the error for SUCCESS and LOADING,
                        // and drops the data for ERROR.
                        emitter.c(Resource(Status.SUCCESS, data!!, null))
                    }
                    Status.ERROR -> {
                        val error = resource.error!!
                        emitter.c(Resource(Status.ERROR, null, error))
                    }
                    Status.LOADING -> {
                        emitter.c(Resource(Status.LOADING, data, null))
                    }
                }
            }
            8 -> {
                // d is read on every call, so a predicate set on target after construction still
                // applies to later calls.
                val predicate = (target as m0.f_2).d
                // A null predicate accepts every value.
                return if (predicate != null) {
                    predicate.a(p1)
                } else true
            }
            9 -> {
                when (p1 as ActionBottomSheetResult) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        with(target as ImagePosterActivity) {
                            // The "lib_cancel" event is logged only while isProcessed is false.
                            // The activity finishes in both cases.
                            if (!isProcessed) {
                                // The combined payload is built while params is still empty. The
                                // module and ref entries are put into params only afterwards, and
                                // then params and the payload go to the log call together.
                                val emptyParams = kotlin.collections.a_2.y()
                                val emptyExtras = kotlin.collections.a_2.y()
                                val params = LinkedHashMap<Any?, Any?>()
                                val payload = ImageFxCallbacks.combine(params, emptyParams, emptyExtras)
                                val modulePair = Pair("module", "poster")
                                // Only the pair returned by this call is stored into params by the
                                // next line. The local "module" pair is not put into params here.
                                val refPair = androidx.compose.animation.b_2.f(
                                    modulePair, params, modulePair.first, "ref", "home"
                                )
                                params[refPair.first] = refPair.second
                                androidx.appcompat.app.j_2.f("lib_cancel", params, payload)
                            }
                            finish()
                        }
                    }
                    // The secondary button is deliberately ignored.
                    ActionBottomSheetResult.SecondaryBtnClick -> {}
                }
            }
            10 -> {
                // Only the primary button acts, calling handlePrimaryAction on the collage
                // fragment. The same result type drives kind 9 for the poster activity.
                when (p1 as ActionBottomSheetResult) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        (target as CollageEditFragment).handlePrimaryAction()
                    }
                    // The secondary button is deliberately ignored.
                    ActionBottomSheetResult.SecondaryBtnClick -> {}
                }
            }
            else -> {
                (target as ConstraintSetForInlineDsl).e = true
            }
        }
        return Unit
    }
}
