/*
 * Gives Compose a map-valued composition local that is null unless provided, and reads a nested
 * map entry, unwrapping it when it carries a "value" key.
 */
package app.serialization2

import androidx.compose.runtime.staticCompositionLocalOf

object JsonValueHelper {

    val LocalJsonMap = staticCompositionLocalOf<Map<*, *>?> { null }

    /**
     * Return the value inside nested map
     */
    fun getNestedValue(key: String, map: Map<String, Any?>): Any? {

        // A missing key or a non-map entry yields null.
        val cachedMap = map[key] as? Map<*, *>

        return if (cachedMap?.containsKey("value") == true) {
            cachedMap["value"]
        } else {
            cachedMap
        }
    }
}
