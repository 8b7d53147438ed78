/*
 * Wraps a coroutine context, and when a plus or minusKey replaces it, checks the element under
 * z_2.c. If the old one is an EmitErrorAction that the new context does not hold, its state is set
 * to 0, and the new delegate is wrapped.
 */
package app.render.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.z_2

internal class ResetCoroutineContext(
    delegate: CoroutineContext,
) : ForwardingCoroutineContext(delegate) {

    override fun combine(
        forwardContext: ForwardingCoroutineContext,
        newDelegate: CoroutineContext,
    ): ResetCoroutineContext {
        val oldAction = forwardContext[z_2.c]
        val newAction = newDelegate[z_2.c]
        if (oldAction is EmitErrorAction && oldAction != newAction) {
            // Reset the element that the new context no longer holds.
            oldAction.state = 0
        }
        return ResetCoroutineContext(newDelegate)
    }
}
