/*
 * A two-argument function object with one constructor per behaviour. Each constructor fixes both
 * the arity and the captured leftValue, so the branch that invoke takes and its cast always agree.
 * Arity 0 calls x0_2.a on the composable lambda. Arity 1 applies a drip colour and, for user
 * actions, reports its item_id. Arity 2 resolves a dark-theme flag and passes it with a remembered
 * LayoutContent to e0.a.
 */
package androidx.compose.foundation.lazy.layout

import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.SelectedColorLayoutListener
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import com.elvalia.imagefxlib.Mappings
import com.evritec.composeremote.component.LayoutWithVariables
import com.evritec.composeremote.component.ThemeLocals
import composable.ComposableLambdas
import content.LayoutContent

class v0_2 : (Any?, Any?) -> Any? {
    @get:JvmName(name = "getArity")
    val arity: Int
    val leftValue: Any?

    constructor(composableId: ComposableLambdaImpl, changed: Int) {
        arity = 0
        leftValue = composableId
    }

    constructor(condition: DripEditFragment) {
        arity = 1
        leftValue = condition
    }

    constructor(condition: LayoutWithVariables) {
        arity = 2
        leftValue = condition
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val composer = p1 as Composer
                val flags = androidx.compose.runtime.l2_2.l(7)
                x0_2.a(leftValue as ComposableLambdaImpl, composer, flags)
                return Unit
            }
            1 -> {
                val color = p1 as DripColor
                val isUserAction = p2 as Boolean
                val fragment = leftValue as DripEditFragment
                // The colour is stored in the fragment state first, so it is kept even when
                // applying it to the view has to wait.
                fragment.fragmentState.selectedColorId = color
                val dripView: View = fragment.binding.overlayView
                // The colour is applied at once only when the view is laid out with no layout
                // pending. Otherwise it is handed to a SelectedColorLayoutListener attached to the
                // view.
                if (dripView.isLaidOut && !dripView.isLayoutRequested) {
                    fragment.binding.overlayView.setSelectedColor(color)
                } else {
                    dripView.addOnLayoutChangeListener(SelectedColorLayoutListener(fragment, color))
                }
                // Only user-driven picks reach the event call. Selections made in code skip it.
                if (isUserAction) {
                    val dripColorId = color.colorId
                    val map = kotlin.collections.a_2.y()
                    val map1 = kotlin.collections.a_2.y()
                    val map2 = LinkedHashMap<String, Any?>()
                    val map3 = Mappings.mergeMaps(map2, map, map1)
                    val pair = Pair("item_id", dripColorId)
                    map2[pair.first] = pair.second
                    androidx.appcompat.app.j_2.f("new_drip_color_click", map2, map3)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                var darkTheme = false
                // When composer.q returns false, the body is skipped and only composer.C() runs.
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    val local = ThemeLocals.LocalDarkTheme
                    // A provided LocalDarkTheme value wins, and the configuration is consulted
                    // only when it is null. Each branch sits inside its own composer.I(key) and
                    // composer.E() pair.
                    val provided = composer.k(local) as Boolean?
                    if (provided == null) {
                        composer.I(448590434)
                        // falls back to the system night mode
                        if (((composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32) {
                            darkTheme = true
                        }
                        composer.E()
                    } else {
                        composer.I(448589256)
                        composer.E()
                        darkTheme = provided
                    }
                    // darkTheme starts as false, so with no provided value and a configuration
                    // that is not in night mode, the content receives false.
                    androidx.compose.runtime.e0.a(
                        local.b(darkTheme),
                        ComposableLambdas.rememberLambda(-293173715, LayoutContent(leftValue as LayoutWithVariables), composer),
                        composer,
                        56
                    )
                } else {
                    composer.C()
                }
                return Unit
            }
        }
    }
}
