package androidx.compose.runtime

import diagnostics.ErrorReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A lazily constructed [CoroutineScope]. This is equivalent to
 *
 * ```
 * val scope = CoroutineScope(parentContext + Job(parentContext[Job]) + extraContext)
 * ```
 *
 * except that it defers creating the [Job] until it is used. Once the scope is forgotten or
 * abandoned, its [Job] is cancelled.
 */
class x2_2(
    @JvmField val parentContext: CoroutineContext,
    @JvmField val extraContext: EmptyCoroutineContext
) : CoroutineScope, v2_2 {
    // the state of scope is:
    // - null: unused. it can only transition out of this state via `coroutineContext` property
    // - UNINITIALIZED: the scope has been cancelled, but the coroutine context's job hasn't been
    //   constructed yet.
    // - other coroutine context: scope is currently active [but may still be cancelled].
    @Volatile
    @JvmField
    var cachedContext: CoroutineContext? = null

    @JvmField
    val lock: x2_2 = this

    override val coroutineContext: CoroutineContext
        get() {
            var context = cachedContext
            // Both null and the UNINITIALIZED sentinel still need a context built, so either one
            // takes the slow path. Any other value is returned without locking.
            if (context == null || context === UNINITIALIZED) {
                // failures are reported first, then passed on to the parent's handler
                val reporter = parentContext[ErrorReporter.KEY]
                val exceptionHandler: CoroutineContext = if (reporter != null) {
                    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                        override fun handleException(failedContext: CoroutineContext, exception: Throwable) {
                            reporter.report(this@x2_2, exception)
                            // With no parent handler, the exception is rethrown after it has been
                            // reported.
                            val parentHandler = parentContext[CoroutineExceptionHandler] ?: throw exception
                            parentHandler.handleException(failedContext, exception)
                        }
                    }
                } else {
                    EmptyCoroutineContext
                }
                // The handler is built outside the lock. Only the state change is guarded, so when
                // two threads race, the second sees the first one's context and keeps it.
                synchronized(lock) {
                    // re-read inside the sync block
                    context = cachedContext
                    // Re-checking against null and the sentinel means a context built by another
                    // thread is never replaced.
                    if (context == null) {
                        val currentJob = parentContext[Job]
                        context = parentContext
                            .plus(kotlinx.coroutines.k1_2(currentJob))
                            .plus(extraContext)
                            .plus(exceptionHandler)
                    } else if (context === UNINITIALIZED) {
                        val currentJob = parentContext[Job]
                        val job = kotlinx.coroutines.k1_2(currentJob)
                        job.I(ForgottenCoroutineScopeException())
                        context = parentContext
                            .plus(job)
                            .plus(extraContext)
                            .plus(exceptionHandler)
                    }
                    cachedContext = context
                }
            }
            // Non-null here: it was either non-null on the first read or assigned inside the lock.
            return context!!
        }

    fun cancel() {
        synchronized(lock) {
            val localContext = cachedContext
            // Null means coroutineContext was never read and no job exists. Storing the sentinel
            // sends a later read down the UNINITIALIZED branch.
            if (localContext == null) {
                // Just mark that we're cancelled; we never even constructed a scope instance to use
                // in the first place but it turns out we don't need to.
                cachedContext = UNINITIALIZED
            } else {
                kotlinx.coroutines.l1_2.b(localContext, ForgottenCoroutineScopeException())
            }
        }
    }

    override fun d() {
        /* nop */
    }

    /**
     * g and j both end in cancel, while d does nothing.
     */
    override fun g() = cancel()

    override fun j() = cancel()

    /**
     * The sentinel is compared with ===, so only this one instance marks the cancelled state.
     */
    companion object {
        // special sentinel for cancelled but un-constructed scope
        @JvmField
        val UNINITIALIZED = f_2()
    }
}
