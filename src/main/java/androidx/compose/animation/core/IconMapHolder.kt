/*
 * The field starts as an empty map, so a lookup before assignment gives null.
 */
package androidx.compose.animation.core

/**
 * Holder: a map set once and read by key ([icons]); the adjust list
 * keeps its icons by filter id in it.
 */
class IconMapHolder {
    @JvmField
    var icons: Map<String, Any?> = emptyMap()
}
