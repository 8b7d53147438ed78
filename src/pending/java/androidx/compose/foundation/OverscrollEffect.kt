/*
 * Declares an overscroll effect that adjusts scroll deltas and flings and reports whether it is
 * running, with createNode defaulting to a node that has no behavior of its own.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.NestedScrollSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import callbacks.ItemClickListener

interface OverscrollEffect {

    fun applyToScroll(delta: Long, source: Int, scrollSource: NestedScrollSource): Long

    suspend fun applyToFling(
        velocity: Long,
        performFling: ItemClickListener
    )

    val isInProgress: Boolean

    /**
     * Returns a plain [OverscrollEffectNode] unless overridden.
     */
    fun createNode(): DelegatableNode = OverscrollEffectNode()

    /**
     * Carries no state or overrides, so the default node adds nothing beyond Modifier.Node.
     */
    class OverscrollEffectNode : Modifier.Node()
}
