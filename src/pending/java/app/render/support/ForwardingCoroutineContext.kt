/*
 * Wraps a coroutine context and forwards get, fold, equals and hashCode to it. minusKey and plus
 * pass their result through the subclass's combine, so the derived context comes back wrapped
 * again and the subclass can react to what changed.
 */
package app.render.support

import kotlin.coroutines.CoroutineContext

internal abstract class ForwardingCoroutineContext(
    @JvmField val delegate: CoroutineContext,
) : CoroutineContext {

    /**
     * Receives the current wrapper and the new delegate and returns the wrapper for that delegate.
     */
    abstract fun combine(
        forwardContext: ForwardingCoroutineContext,
        newDelegate: CoroutineContext
    ): ResetCoroutineContext

    final override fun equals(other: Any?): Boolean = delegate.equals(other)

    final override fun hashCode(): Int = delegate.hashCode()

    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        delegate[key]

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        combine(this, delegate.minusKey(key))

    final override fun plus(context: CoroutineContext): CoroutineContext =
        combine(this, delegate.plus(context))

    final override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
