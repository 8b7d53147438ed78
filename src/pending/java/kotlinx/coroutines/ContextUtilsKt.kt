@file:JvmName("y_2")

package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Merges two contexts, replacing the elements from the first context with the elements from the second context.
 * When the appended context holds copyable elements, what is left of it is copied for the child.
 */
fun a(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    // Detects whether any element needs a per-coroutine copy; if neither side has one, the plain
    // merge is enough.
    val originalIsPlus = originalContext.fold(false) { acc, element -> acc || element is CopyableThreadContextElement<*> }
    val appendIsPlus = appendContext.fold(false) { acc, element -> acc || element is CopyableThreadContextElement<*> }
    if (!originalIsPlus && !appendIsPlus) {
        return originalContext + appendContext // fast path -- avoid lambda creation
    }
    var leftoverContext = appendContext
    // 1) Take the elements of the original context, replacing those that the append context overrides
    //    and removing the overriding elements from the append context.
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        val removed = leftoverContext.minusKey(element.key)
        // minusKey returns the same instance when the key is absent, so identity tells whether the
        // append context overrides this element.
        when {
            // No change => the element is not overridden
            removed === leftoverContext ->
                acc + if (isNewCoroutine && element is CopyableThreadContextElement<*>) element.copyForChild() else element
            // Otherwise, keep only the appended element
            else -> {
                // The key was just shown to be present, so the lookup cannot be null here.
                val appended = leftoverContext[element.key]!!
                // Overriding elements are dropped from the leftover so they are not added twice in
                // step 3.
                leftoverContext = removed
                acc + appended
            }
        }
    }
    // 2) Copy the copyable elements of what is left of the append context
    val coroutine = if (appendIsPlus) leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        when (element) {
            is CopyableThreadContextElement<*> -> acc + element.copyForChild()
            else -> acc + element
        }
    } else leftoverContext
    // 3) Return the combined result
    return folded + coroutine
}

/**
 * Creates the context for a new coroutine of this scope, adding [Dispatchers.Default]
 * when the merged context has no dispatcher.
 */
fun CoroutineScope.b(context: CoroutineContext): CoroutineContext {
    val merged = a(coroutineContext, context, isNewCoroutine = true)
    // Adding Default only when no interceptor is present keeps an explicit dispatcher; the
    // identity check skips a redundant plus when the result is already Default.
    return if (merged !== Dispatchers.Default && merged[ContinuationInterceptor] == null)
        merged + Dispatchers.Default else merged
}

/**
 * Returns the first i2_2 caller frame and calls H0 on it with the context and value, or null when
 * there is none.
 */
fun c(
    uCont: Continuation<*>,
    context: CoroutineContext,
    value: Any?
): i2_2<*>? {
    /*
     * Walks up the caller frames until an i2_2 coroutine is found,
     * stopping at an n0_2 frame or at the end of the chain.
     */
    if (uCont !is CoroutineStackFrame) return null
    // Without the j2_2.b element in the context no frame is searched at all.
    if (context[j2_2.b] == null) return null
    var frame: CoroutineStackFrame = uCont
    var result: i2_2<*>? = null
    while (frame !is n0_2<*>) {
        // A frame with no caller ends the walk with a null result.
        frame = frame.callerFrame ?: break
        if (frame is i2_2<*>) {
            result = frame
            break
        }
    }

    // Only a found frame is notified; a null result leaves everything unchanged.
    result?.H0(context, value)
    return result
}
