/*
 * Dispatches a two-argument callback on type, which also fixes the types of receiver and both
 * arguments. Type 0 handles a tap on a pop art filter item: tapping the item that is already
 * selected steps the view to its next filter type and redraws it, while tapping another item
 * passes pop_art_item_clicked and a map holding its filter id to j_2.f and asks the fragment's
 * view model to select it. Type 1 hands a Composer to ServerDrivenActivityKt.a. Any other type
 * gets an Activity and its ActivityLifecycleCallbacks, calls g or e on receiver depending on
 * d_2.e, and then unregisters the callbacks unless the activity is a ProxyBillingActivity.
 */
package com.elvalia.popartlib.ui

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.l2_2
import com.android.billingclient.api.ProxyBillingActivity
import com.elvalia.imagefxlib.EventMaps
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivityKt
import filter2.FilterItemViewState
import java.util.LinkedHashMap

/**
 * receiver is cast anew on every call, to PopArtFragment for type 0 and to the types the other
 * branches use, so pairing it with the wrong type throws ClassCastException only when invoke runs.
 */
class PopArtHandler(
    val receiver: Any?,
    val type: Int
) : (Any?, Any?) -> Unit {

    /**
     * The second argument is ignored; this constructor always builds type 1.
     */
    constructor(state: com.telriro.premiumhelper.serverdriven.ui.a_2, ignored: Int) : this(state as Any, 1)

    override fun invoke(p1: Any?, p2: Any?) {
        val c = receiver
        when (type) {
            0 -> {
                // p1 is the item's adapter position and is passed unchanged to selectItem.
                val position = p1 as Int
                p2 as FilterItemViewState
                val fragment = c as PopArtFragment
                if (p2.isSelected) {
                    // A click on the selected item moves on to its next filter type
                    val v = fragment.binding.cysaTixView
                    val f = v.filter
                    val types = f?.types
                    if (types != null) {
                        // Wraps round: with 3 types and index 2 the next index is (2 + 1) % 3 = 0.
                        // An empty type list would throw ArithmeticException here.
                        v.filterIndex = (v.filterIndex + 1) % types.size
                        // A negative index keeps its sign under %, so (-4 + 1) % 2 = -1; getOrNull
                        // then gives null, and the filter type and the drawing stay as they were.
                        val filterType = types.getOrNull(v.filterIndex)
                        if (filterType != null) {
                            v.filterType = filterType
                            v.invalidate()
                        }
                    }
                } else {
                    val filterId = p2.filter.id
                    // Log the item click
                    val eventParams = LinkedHashMap<String, Any?>()
                    // The merged map is built before item_id is put, so whether eventData includes
                    // item_id depends on whether merge copies or keeps eventParams.
                    val eventData = EventMaps.merge(eventParams, emptyMap<String, Any?>(), emptyMap<String, Any?>())
                    eventParams["item_id"] = filterId
                    j_2.f("pop_art_item_clicked", eventParams, eventData)
                    // Not a favorite click; a null view model skips the selection silently.
                    fragment.filterViewModel?.selectItem(position, p2, false)
                }
            }
            1 -> {
                val composer = p1 as Composer
                // The Int in p2 is only type-checked; the call below does not receive it.
                p2 as Int
                ServerDrivenActivityKt.a(
                    c as com.telriro.premiumhelper.serverdriven.ui.a_2,
                    composer,
                    l2_2.l(1)
                )
            }
            else -> {
                val activity = p1 as Activity
                val callbacks = p2 as Application.ActivityLifecycleCallbacks
                val handled = com.telriro.premiumhelper.util.d_2.e(activity)
                val relaunch = c as com.telriro.premiumhelper.ui.relaunch.h_2
                // When the check passes, AppCompat activities get the relaunch handler; others
                // fall back to relaunch.e and log that AppCompatActivity is expected.
                if (handled) {
                    if (activity is AppCompatActivity) {
                        relaunch.g(
                            activity,
                            com.telriro.premiumhelper.ui.relaunch.b_2(relaunch, activity, true)
                        )
                    } else {
                        relaunch.e(true, activity)
                        com.telriro.premiumhelper.util.h_2.a(
                            "Please use AppCompatActivity for " + activity.javaClass.name
                        )
                    }
                }
                // The callbacks stay registered while a billing proxy activity is shown, so the
                // check runs again for the next activity.
                if (activity !is ProxyBillingActivity) {
                    // Once removed, this callback gets no further lifecycle events, so the check
                    // above runs for the first activity that is not a billing proxy and not again.
                    relaunch.a.unregisterActivityLifecycleCallbacks(callbacks)
                }
            }
        }
    }
}
