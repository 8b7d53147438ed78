package app.window

import android.content.Context

import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.f_2
import androidx.window.reflection.Consumer2

import util.ValueConsumer

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import androidx.window.extensions.layout.WindowLayoutInfo as ExtensionWindowLayoutInfo

/**
 * Fans one extension layout stream out to many callbacks, converting each update once.
 */
class WindowLayoutListener(private val context: Context) :
    ValueConsumer<ExtensionWindowLayoutInfo>,
    Consumer2<ExtensionWindowLayoutInfo> {

    val lock = ReentrantLock()

    val listeners = mutableSetOf<ValueConsumer<WindowLayoutInfo>>()

    /**
     * Latest converted value, replayed to listeners added later. It stays null until the first
     * update.
     */
    private var lastLayoutInfo: WindowLayoutInfo? = null

    /**
     * Add a listener to be notified when the [WindowLayoutInfo] changes. If the value has been
     * previously posted this listener will be notified of the value immediately on registration.
     */
    fun addListener(listener: f_2) {
        lock.withLock {
            // Replay and add share the lock with accept(). A new listener gets the cached value
            // and every later update, with no gap between them.
            lastLayoutInfo?.let(listener::accept)
            listeners.add(listener)
        }
    }

    /**
     * Receive the raw [ExtensionWindowLayoutInfo] from the layout extension and transform it into a
     * [WindowLayoutInfo] to send to listeners.
     * @see [ValueConsumer.accept]
     */
    override fun accept(value: ExtensionWindowLayoutInfo) {
        lock.withLock {
            // Callbacks run while the lock is held. A slow callback delays addListener and removal
            // from this set.
            val newLayoutInfo = LayoutInfoConverter.convert(context, value)
            lastLayoutInfo = newLayoutInfo
            listeners.forEach { listener -> listener.accept(newLayoutInfo) }
        }
    }
}
