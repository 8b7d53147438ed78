/*
 * Builds event data for four editor events (apply, error, cancel and click) from a module name and
 * a ref string, and passes it to j_2.f with a fixed event name. Every method runs the same steps
 * in the same order, so a change to one should be mirrored in the other three.
 */
package com.elvalia.photoeditorlib.main

import androidx.appcompat.app.j_2
import androidx.compose.animation.b_2
import com.elvalia.imagefxlib.EventParamsUtils as ImageFxCallbacks
import net.elvalia.analyticslib.eventbox.EventBox

object PhotoEditorAnalytics {

    /**
     * JvmStatic also makes each method a static member, so Java callers need no INSTANCE.
     */
    @JvmStatic
    fun trackApply(moduleName: String, ref: String) {
        val eventBox = EventBox
        val emptyParams = emptyMap<String, Any>()
        val emptyExtras = emptyMap<String, Any>()
        // LinkedHashMap keeps entries in insertion order wherever the map is iterated later.
        val eventData = LinkedHashMap<String, Any>()
        // mergeParams receives eventData while it is still empty, along with the two empty maps.
        val extraData = ImageFxCallbacks.mergeParams(eventData, emptyParams, emptyExtras)
        val modulePair = Pair("module", moduleName)
        val refPair = b_2.f(modulePair, eventData, modulePair.first, "ref", ref)
        // Stores the pair returned by b_2.f, replacing any value already held under that key.
        eventData[refPair.first] = refPair.second
        j_2.f("lib_apply", eventData, extraData)
    }

    /**
     * Same steps as trackApply, sent under lib_error.
     */
    @JvmStatic
    fun trackError(moduleName: String, ref: String) {
        val eventBox = EventBox
        val emptyParams = emptyMap<String, Any>()
        val emptyExtras = emptyMap<String, Any>()
        val eventData = LinkedHashMap<String, Any>()
        val extraData = ImageFxCallbacks.mergeParams(eventData, emptyParams, emptyExtras)
        val modulePair = Pair("module", moduleName)
        val refPair = b_2.f(modulePair, eventData, modulePair.first, "ref", ref)
        eventData[refPair.first] = refPair.second
        j_2.f("lib_error", eventData, extraData)
    }

    /**
     * Same steps as trackApply, sent under lib_cancel.
     */
    @JvmStatic
    fun trackCancel(moduleName: String, ref: String) {
        val eventBox = EventBox
        val emptyParams = emptyMap<String, Any>()
        val emptyExtras = emptyMap<String, Any>()
        val eventData = LinkedHashMap<String, Any>()
        val extraData = ImageFxCallbacks.mergeParams(eventData, emptyParams, emptyExtras)
        val modulePair = Pair("module", moduleName)
        val refPair = b_2.f(modulePair, eventData, modulePair.first, "ref", ref)
        eventData[refPair.first] = refPair.second
        j_2.f("lib_cancel", eventData, extraData)
    }

    /**
     * Same steps as trackApply, sent under lib_click.
     */
    @JvmStatic
    fun trackClick(moduleName: String, ref: String) {
        val eventBox = EventBox
        val emptyParams = emptyMap<String, Any>()
        val emptyExtras = emptyMap<String, Any>()
        val eventData = LinkedHashMap<String, Any>()
        val extraData = ImageFxCallbacks.mergeParams(eventData, emptyParams, emptyExtras)
        val modulePair = Pair("module", moduleName)
        val refPair = b_2.f(modulePair, eventData, modulePair.first, "ref", ref)
        eventData[refPair.first] = refPair.second
        j_2.f("lib_click", eventData, extraData)
    }

}
