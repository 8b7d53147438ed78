package androidx.compose.animation.core

/**
 * Holder the shrinker left under this name: a map set once and read by key ([b]); the adjust list
 * keeps its icons by filter id in it.
 */
class h1_2 {
    @JvmField
    var b: Map<String, Any?> = emptyMap()
}
