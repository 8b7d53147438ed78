/*
 * Builds one analytics map from layered parameter maps.
 */
package com.elvalia.imagefxlib

/**
 * Builds the extra data of an analytics event from its parameters and the default parameters and
 * extras, as androidx.appcompat.app.j_2.f sends it.
 */
object EventParamsUtils {

    /**
     * A new map of the defaults with the parameters over them; later changes to params are not
     * seen in it.
     */
    @JvmStatic
    fun mergeParams(
        params: Map<String, Any?>,
        defaultParams: Map<String, Any?>,
        defaultExtras: Map<String, Any?>
    ): Map<String, Any?> {
        // Later puts override earlier keys, so params beat extras and extras beat defaults. For
        // example, defaults {a=1}, extras {a=2, b=3} and params {b=4} give {a=2, b=4}.
        val merged = LinkedHashMap<String, Any?>(defaultParams)
        merged.putAll(defaultExtras)
        merged.putAll(params)
        return merged
    }
}
