package util.atomic

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.f0_2

/** Holds a volatile map whose values are read by key. */
class AtomicMapHolder<K, V> {
    /**
     * Starts as an empty map, so getValue returns null until current is replaced.
     */
    @Volatile
    private var current: Any = emptyMap<f0_2, V>()

    companion object {
        /** Field updater for [current]; created but not used here. */
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                AtomicMapHolder::class.java,
                Any::class.java,
                "current"
            )
    }

    /**
     * The cast is unchecked; a value of another type fails only where the caller uses it as V.
     */
    @Suppress("UNCHECKED_CAST")
    fun getValue(key: f0_2): V? = (current as Map<f0_2, V>)[key]
}
