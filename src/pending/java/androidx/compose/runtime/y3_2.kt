/*
 * Bundles a component factory, an elapsed-time clock and a set of static helpers. RenderLayout
 * folds per-argument check results into flag bits, uses them to decide whether to rebuild the
 * action callback, and registers a LayoutRestarter carrying the same arguments. Two helpers read
 * and write a view-model store owner tag on views, walking outward from a view until a tagged one
 * is found. The rest compute gradient weights, conditionally store a value in the composer and
 * build identity labels.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import actions.ActionHandler
import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.activity.compose.LocalActivityKt
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.evritec.composeremote.component.ActionCallbackProvider
import com.evritec.composeremote.component.LayoutWithVariables
import com.telriro.premiumhelper.serverdriven.LayoutContent
import com.telriro.premiumhelper.serverdriven.LayoutRestarter
import components.ComponentContainer
import components.ComponentFactory
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import lambdas.ComposableLambdas
import time.Clock
import viewmodel.ViewIds

open class y3_2 : ComponentFactory, Clock {

    constructor(manager: LockBasedStorageManager, samWithReceiverResolvers: EmptyList) {
        ConcurrentHashMap<Any, Any>(3, 1.0F, 2)
    }

    constructor()

    /**
     * SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, so it is
     * unaffected by wall-clock changes.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun create(container: ComponentContainer): Any? {
        // Returns whatever AnalyticsConnectorRegistrar.zza produces for the container, unchanged.
        return AnalyticsConnectorRegistrar.zza(container)
    }

    companion object {
        /**
         * A shared instance built with the no-argument constructor.
         */
        @JvmField
        val instance = y3_2()

        @JvmStatic
        fun RenderLayout(
            layoutWithVariables: LayoutWithVariables,
            key: String,
            room: androidx.room.i,
            actionHandler: ActionHandler,
            composer: Composer?,
            changed: Int
        ) {
            val composer = composer!!.h(2013812802)
            // Each argument adds one of two bits: layoutWithVariables 4 or 2 (checked with H when
            // bit 8 of changed is clear, otherwise with y), key 32 or 16, room 256 or 128, and
            // actionHandler 2048 or 1024.
            val v = (if ((changed and 8) == 0) composer.H(layoutWithVariables) else composer.y(layoutWithVariables)).let { if (it) 4 else 2 } or changed or (if (composer.H(key)) 32 else 16) or (if (composer.y(room)) 256 else 128) or (if (composer.y(actionHandler)) 2048 else 1024)
            // If every check gives its lower bit and changed adds no masked bits, then v and 1171
            // is 2+16+128+1024 = 1170, and the else branch runs instead.
            if (composer.q(v and 1, (v and 1171) != 1170)) {
                val activity = composer.k(LocalActivityKt.a) as Activity?
                val changed2 = ((v and 896) == 256) or composer.y(activity) or ((v and 7168) == 2048)
                var value = composer.w()
                if (changed2 || value === Composer.a_2.a) {
                    value = androidx.compose.foundation.gestures.g_2(room, activity, actionHandler)
                    composer.r(value)
                }
                @Suppress("UNCHECKED_CAST")
                ActionCallbackProvider.provide(
                    value as (Any?) -> Any?,
                    ComposableLambdas.remember(-29691495, LayoutContent(layoutWithVariables, key), composer),
                    composer,
                    48
                )
            } else {
                composer.C()
            }
            val scope = composer.T()
            if (scope != null) {
                // The restarter keeps the caller's original changed, not the combined v.
                scope.d = LayoutRestarter(layoutWithVariables, key, room, actionHandler, changed)
            }
        }

        /**
         * Splits a fraction into two weights: the first falls from 1 to 0 over the lower half,
         * the second rises from 0 to 1 over the upper half.
         */
        @JvmStatic
        fun computeGradientStops(stops: FloatArray, distancePerItem: Float) {
            // For example, 0.25 gives stops of 1 - 0.5 = 0.5 and 0; at exactly 0.5 both stops are
            // 0. stops must hold at least two elements.
            if (distancePerItem <= 0.5F) {
                stops[0] = 1.0F - distancePerItem * 2.0F
                stops[1] = 0.0F
                return
            }
            stops[0] = 0.0F
            // For example, 0.75 gives 0 and 1.5 - 1 = 0.5, and 1.0 gives 0 and 1.
            stops[1] = distancePerItem * 2.0F - 1.0F
        }

        @JvmStatic
        fun findViewModelStoreOwner(
            view: View,
        ): androidx.lifecycle.b1_2? {
            var currentView: View? = view

            while (null != currentView) {
                val maybeOwner = currentView.getTag(ViewIds.view_tree_view_model_store_owner) as? androidx.lifecycle.b1_2
                if (null != maybeOwner) {
                    return maybeOwner
                }

                // The walk continues only while q_2.l returns a View; anything else ends the loop,
                // and the method returns null.
                currentView = com.google.android.material.textfield.q_2.l(currentView).let {
                    if (it is View) it else null
                }
            }
            return null
        }

        @JvmStatic
        fun setViewModelStoreOwner(
            view: View,
            owner: androidx.lifecycle.b1_2?,
        ) {
            // Passing a null owner clears the tag, so findViewModelStoreOwner on this view then
            // looks further out.
            view.setTag(
                ViewIds.view_tree_view_model_store_owner,
                owner,
            )
        }

        /**
         * Stores [value] and applies [block] to it unless the composer is not inserting and
         * already holds an equal value.
         */
        @JvmStatic
        fun rememberAndUpdate(
            composer: Composer,
            value: Any?,
            block: (Any?, Any?) -> Any?,
        ) {
            // The comparison uses equals, so an equal but distinct value does not trigger a store.
            if (composer.f()
                || composer.w() != value) {
                composer.r(value)
                composer.b(value, block)
            }
        }

        /**
         * Anonymous classes have an empty simple name, so their full binary name is used. The
         * identity hash is shown as hex padded to at least seven digits, for example 255 becomes
         * 00000ff.
         */
        @JvmStatic
        fun identityLabel(
            value: Any,
        ): String =
            (if (value.javaClass.isAnonymousClass) value.javaClass.name else value.javaClass.simpleName) +
                "@" + "%07x".format(System.identityHashCode(value))
    }
}
