/*
 * Mouse wheel deltas wait in channel e until a dispatch consumes them. dispatchMouseWheelScroll
 * takes one delta, merges in any already queued, and turns the value into a scroll target through
 * the scrolling logic. Unless v_2.a accepts that target, it scrolls inside userScroll and keeps
 * going while waitNextScrollDelta receives further deltas within a timeout. Each consumed delta
 * also goes through e into the tracker pair h. Their combined velocity, or a fallback built from
 * the last target, is handed to callback c once per such dispatch. Flag f is true only while
 * userScroll's block runs.
 */
package androidx.compose.foundation.gestures

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.z1_2

/**
 * Collects mouse wheel deltas, dispatches them as scrolls and reports the resulting fling velocity.
 */
class MouseWheelScrollingLogic(
    @JvmField val a: p0_2,
    @JvmField val b: a_2,
    @JvmField val c: suspend (j1.o_2) -> Unit,
    @JvmField var d: j1.c_2
) {
    /**
     * Set just before supervisorScope and cleared in finally, so it drops back to false even when
     * the scroll throws or is cancelled.
     */
    @JvmField
    var f: Boolean = false

    @JvmField
    var g: z1_2? = null

    /**
     * Queue of deltas not yet consumed; only d and waitNextScrollDelta read from it in this class.
     */
    @JvmField
    val e: BufferedChannel<MouseWheelScrollDelta> =
        kotlinx.coroutines.channels.f_2.a(Int.MAX_VALUE, 6, null)

    /**
     * Tracker a receives the high 32 bits of each delta value and tracker b the low 32 bits;
     * dispatch reads both when scrolling ends.
     */
    @JvmField
    val h: a0_2 = a0_2()

    /**
     * value holds two Float bit patterns in one Long: the upper half goes to tracker a and the
     * lower half to tracker b.
     */
    class MouseWheelScrollDelta(
        @JvmField val value: Long,
        @JvmField val timeMillis: Long,
        @JvmField val shouldApplyImmediately: Boolean
    ) {
        // The merged delta keeps the later timestamp and this delta's shouldApplyImmediately, so
        // in a left-to-right chain the first flag wins; for example, times 100 and 140 give 140.
        fun a(other: MouseWheelScrollDelta): MouseWheelScrollDelta =
            MouseWheelScrollDelta(
                o0.b_2.e(value, other.value),
                Math.max(timeMillis, other.timeMillis),
                shouldApplyImmediately
            )

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MouseWheelScrollDelta) {
                return false
            }
            return o0.b_2.b(value, other.value) &&
                timeMillis == other.timeMillis &&
                shouldApplyImmediately == other.shouldApplyImmediately
        }

        override fun hashCode(): Int {
            val partial = androidx.appcompat.widget.o0_2.f(value.hashCode() * 31, 31, timeMillis)
            return shouldApplyImmediately.hashCode() + partial
        }

        override fun toString(): String =
            androidx.compose.animation.e_2.e(
                StringBuilder("MouseWheelScrollDelta(value=")
                    .append(o0.b_2.g(value))
                    .append(", timeMillis=")
                    .append(timeMillis)
                    .append(", shouldApplyImmediately="),
                shouldApplyImmediately,
                ')'
            )
    }

    /**
     * The delta passes through the scrolling logic's d and h before scope.a consumes it, and the
     * consumed amount is mapped back through e and g. Callers compare the returned amount with the
     * amount they asked for.
     */
    fun c(scope: b0_2, scrollDelta: Float): Float {
        val scrollingLogic = a
        return scrollingLogic.g(scrollingLogic.e(scope.a(scrollingLogic.h(scrollingLogic.d(scrollDelta)))))
    }

    // Feeds both axes of the delta into the velocity tracker
    fun e(delta: MouseWheelScrollDelta) {
        val timeMillis = delta.timeMillis
        val tracker = h
        val value = delta.value
        // shr 32 keeps the upper half and the mask keeps the lower half; each 32-bit pattern is
        // read back as a Float with Float.fromBits.
        tracker.a.a(timeMillis, Float.fromBits((value shr 32).toInt()))
        tracker.b.a(timeMillis, Float.fromBits((value and 0xffffffffL).toInt()))
    }

    suspend fun userScroll(scrollingLogic: p0_2, block: suspend b0_2.() -> Unit) {
        f = true
        try {
            supervisorScope {
                scrollingLogic.f(block)
            }
        } finally {
            f = false
        }
    }

    companion object {
        @JvmStatic
        suspend fun dispatchMouseWheelScroll(
            logic: MouseWheelScrollingLogic,
            scrollingLogic: p0_2,
            scrollDelta: MouseWheelScrollDelta,
            wheelThresholdToSpeedRatio: Float,
            durationPerWheelClickMs: Float
        ) {
            // These are held in Ref objects because the scroll lambda and waitNextScrollDelta
            // replace their contents between iterations.
            val currentScrollDelta = Ref.ObjectRef<MouseWheelScrollDelta>()
            currentScrollDelta.element = scrollDelta
            logic.e(scrollDelta)
            // All queued deltas are merged into one and tracked as a single sample at their latest
            // timestamp.
            val pendingDelta = d(logic.e)
            if (pendingDelta != null) {
                logic.e(pendingDelta)
                currentScrollDelta.element = currentScrollDelta.element.a(pendingDelta)
            }
            val targetScrollDelta = Ref.FloatRef()
            targetScrollDelta.element = scrollingLogic.g(scrollingLogic.e(currentScrollDelta.element.value))
            // If the target is accepted here, nothing scrolls and c is not invoked.
            if (v_2.a(targetScrollDelta.element)) {
                return
            }
            val animationState = Ref.ObjectRef<Any?>()
            animationState.element = androidx.compose.animation.core.l_2.b(30, 0.0f, 0.0f)
            logic.userScroll(scrollingLogic) {
                do {
                    // Scrolls by the current target, then waits for the next delta. The timeout is
                    // the integer part of wheelThresholdToSpeedRatio / durationPerWheelClickMs;
                    // for example, 300 / 10 gives 30 ms.
                    logic.c(this, targetScrollDelta.element)
                } while (
                    waitNextScrollDelta(
                        logic,
                        currentScrollDelta,
                        targetScrollDelta,
                        scrollingLogic,
                        animationState,
                        (wheelThresholdToSpeedRatio / durationPerWheelClickMs).toLong()
                    )
                )
            }
            val tracker = logic.h
            // Each tracker is read with Float.MAX_VALUE, and the two results are combined by
            // a1.r_2.b.
            var velocity = a1.r_2.b(tracker.a.b(Float.MAX_VALUE), tracker.b.b(Float.MAX_VALUE))
            if (velocity == 0L) {
                // No tracked velocity: derive a fling from the remaining scroll amount
                val speed = Math.min(Math.abs(targetScrollDelta.element) / 100, durationPerWheelClickMs)
                val mouseWheelFling = scrollingLogic.d(Math.signum(targetScrollDelta.element)) * speed * 1000
                velocity = if (mouseWheelFling == 0.0f) {
                    0L
                } else if (scrollingLogic.d == Orientation.Horizontal) {
                    a1.r_2.b(mouseWheelFling, 0.0f)
                } else {
                    a1.r_2.b(0.0f, mouseWheelFling)
                }
            }
            logic.c.invoke(j1.o_2(velocity))
        }

        @JvmStatic
        suspend fun waitNextScrollDelta(
            logic: MouseWheelScrollingLogic,
            currentScrollDelta: Ref.ObjectRef<MouseWheelScrollDelta>,
            targetScrollDelta: Ref.FloatRef,
            scrollingLogic: p0_2,
            animationState: Ref.ObjectRef<Any?>,
            timeoutMillis: Long
        ): Boolean {
            // A negative timeout ends the scroll loop without waiting.
            if (timeoutMillis < 0L) {
                return false
            }
            // A timeout gives null, which returns false and ends the loop.
            val nextDelta = withTimeoutOrNull(timeoutMillis) {
                logic.e.receive()
            } ?: return false
            // Value and time are replaced rather than accumulated, while the first delta's
            // shouldApplyImmediately is kept.
            currentScrollDelta.element = MouseWheelScrollDelta(
                nextDelta.value,
                nextDelta.timeMillis,
                currentScrollDelta.element.shouldApplyImmediately
            )
            targetScrollDelta.element = scrollingLogic.g(scrollingLogic.e(nextDelta.value))
            animationState.element = androidx.compose.animation.core.l_2.b(30, 0.0f, 0.0f)
            logic.e(nextDelta)
            // Returning true runs one more scroll by the new target.
            return !v_2.a(targetScrollDelta.element)
        }

        // Drains the deltas already queued in the channel and merges them into one
        @JvmStatic
        fun d(channel: BufferedChannel<MouseWheelScrollDelta>): MouseWheelScrollDelta? {
            // Items are pulled until nextPending returns null and are merged left to right. With
            // nothing pending the result stays null.
            val nextPending = x_2(channel, 0)
            var result: MouseWheelScrollDelta? = null
            val pendingDeltas = iterator {
                while (true) {
                    val delta = nextPending() as MouseWheelScrollDelta? ?: break
                    yield(delta)
                }
            }
            while (pendingDeltas.hasNext()) {
                var delta = pendingDeltas.next()
                if (result != null) {
                    delta = result.a(delta)
                }
                result = delta
            }
            return result
        }
    }
}
