/*
 * Stores one ListenerHolder per view in a view tag, creating it on first request, and runs the
 * release listeners across a whole view tree.
 */
package app.view.pooling

import android.view.View
import androidx.core.view.allViews

object PoolingContainerUtils {
    val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag
    val poolingContainerTagKey = R.id.is_pooling_container_tag

    /**
     * Creates a holder lazily, so disposeListeners also attaches empty holders to views that had
     * none.
     */
    fun getListenerHolder(view: View): ListenerHolder {
        return view.getTag(listenerHolderTagKey) as ListenerHolder?
            ?: ListenerHolder().also { view.setTag(listenerHolderTagKey, it) }
    }

    // Calls the release listeners of every view in the hierarchy, last added first
    fun disposeListeners(rootView: View) {
        // allViews yields rootView itself and then all of its descendants.
        for (child in rootView.allViews) {
            val listeners = getListenerHolder(child).listeners
            for (index in listeners.lastIndex downTo 0) {
                listeners[index].onRelease()
            }
        }
    }
}
