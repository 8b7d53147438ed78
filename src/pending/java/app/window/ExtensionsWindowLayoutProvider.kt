/*
 * Bridges window-extension layout callbacks to per-caller callbacks, sharing one
 * WindowLayoutListener per Context. Two maps guarded by one ReentrantLock hold the state:
 * listenersByContext keeps the shared listener that was registered via
 * addWindowLayoutInfoListener, and contextByListener lets a callback be removed knowing only
 * itself. The first callback for a Context registers a new listener, later ones join it, and
 * removing the last one unregisters it. Both overriding methods are final, so subclasses cannot
 * skip this bookkeeping.
 */
package app.window

import android.content.Context

import androidx.privacysandbox.ads.adservices.measurement.j_2
import androidx.window.core.d_2
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.a_2
import androidx.window.layout.f_2

import util.ValueConsumer

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import androidx.window.extensions.layout.WindowLayoutInfo as ExtensionWindowLayoutInfo

open class ExtensionsWindowLayoutProvider(
    component: WindowLayoutComponent,
    adapter: d_2
) : a_2(component, adapter) {

    /**
     * A Context stays a key here from its first added callback until its last callback is removed.
     */
    private val listenersByContext: MutableMap<Context, WindowLayoutListener>
    private val contextByListener: MutableMap<ValueConsumer<WindowLayoutInfo>, Context>

    private val lock: ReentrantLock

    init {
        listenersByContext = mutableMapOf()
        contextByListener = mutableMapOf()
        lock = ReentrantLock()
    }

    final override fun addLayoutListener(
        context: Context,
        executor: j_2,
        callback: f_2
    ) {
        lock.lock()
        try {
            // Joining the existing listener means a later callback is handed the last known layout
            // at once by WindowLayoutListener.addListener, instead of waiting for the next
            // extension update.
            val listenerForContext = listenersByContext[context]
            if (listenerForContext != null) {
                listenerForContext.addListener(callback)
                contextByListener[callback] = context
            } else {
                // The callback is added to the listener before registration, so a layout delivered
                // during registration already reaches it.
                val listener = WindowLayoutListener(context)
                listenersByContext[context] = listener
                contextByListener[callback] = context
                listener.addListener(callback)
                @Suppress("UNCHECKED_CAST")
                a.addWindowLayoutInfoListener(context, listener as Consumer<ExtensionWindowLayoutInfo>)
            }
        } finally {
            lock.unlock()
        }
    }

    final override fun removeLayoutListener(callback: ValueConsumer<WindowLayoutInfo>) {
        lock.lock()
        try {
            // A callback that was never added, or was already removed, returns here without
            // changes; the finally still releases the lock.
            val context = contextByListener[callback] ?: return
            val listenerForContext = listenersByContext[context] ?: return
            // The listener's own lock guards its set, because accept iterates that set under the
            // same lock.
            listenerForContext.lock.withLock { listenerForContext.listeners.remove(callback) }
            contextByListener.remove(callback)
            // Unregistering only once the set is empty keeps the other callbacks for the same
            // Context receiving updates.
            if (listenerForContext.listeners.isEmpty()) {
                listenersByContext.remove(context)
                @Suppress("UNCHECKED_CAST")
                a.removeWindowLayoutInfoListener(listenerForContext as Consumer<ExtensionWindowLayoutInfo>)
            }
        } finally {
            lock.unlock()
        }
    }
}
