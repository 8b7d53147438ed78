/*
 * Gathers unrelated static helpers behind a Gson ObjectConstructor that hands out a new
 * ConcurrentHashMap on each construct call. The helpers close a resource while keeping an earlier
 * failure, decode bytes from a segmented buffer as a string, and rewrite type projections against
 * their parameters' variance. They also check a channel for a failure cause and buffered size,
 * walk a node chain, and pull a 5-bit field from an int. readAllString relies on readString, and
 * mergeArguments applies wrapProjection to each argument and parameter pair.
 */
package app.util

import androidx.compose.runtime.d2_2
import androidx.compose.ui.node.b0_2
import androidx.compose.ui.node.z_2.Companion.addSuppressedException

import buffers.Buffer
import buffers.Source

import bytes.ArrayUtils

import capture.CapturedType
import capture.CapturedTypeConstructor
import capture.CapturingSubstitution

import com.google.gson.internal.ObjectConstructor

import descriptors.TypeParameter

import io.ktor.utils.io.e_2

import java.util.concurrent.ConcurrentHashMap

import lambdas.IndexedLambda

import types.IndexedSubstitution
import types.LazyWrappedType
import types.TypeAttributes
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.Variance

class ChannelUtils : ObjectConstructor<Any> {
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()

    companion object {
        @JvmField
        var instance: ChannelUtils? = null

        @JvmStatic
        fun closeSuppressed(
            autoCloseable: AutoCloseable?,
            throwable: Throwable?
        ) {
            // A null resource is a no-op. With no earlier throwable, an exception from close
            // propagates. With one, the close exception is attached to it as suppressed, and
            // neither is thrown here.
            if (autoCloseable != null) {
                if (throwable == null) {
                    autoCloseable.close()
                } else {
                    try {
                        autoCloseable.close()
                    } catch (closeException: Throwable) {
                        throwable.addSuppressedException(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun readString(source: Buffer, byteCount: Long): String {
            if (byteCount == 0L) return ""
            // A non-zero count with no head segment throws IllegalStateException.
            val head = source.head ?: error("Unreacheable")
            // Example: head pos 10, limit 50 and byteCount 16 give endIndex min(50, 26) = 26, so
            // bytes 10 to 25 are decoded and then 16 bytes are skipped from the buffer.
            return if (head.size() >= byteCount) {
                // The whole range lies in the head segment, so read it in place.
                val beginIndex = head.pos
                val endIndex = minOf(head.limit, byteCount.toInt() + beginIndex)
                val string = ArrayUtils.bytesToString(head.data, beginIndex, endIndex)
                source.skip(byteCount)
                string
            } else {
                // When the head segment is shorter than the count, the array that d2_2.n returns
                // for that count is decoded in full.
                val slice = d2_2.n(source, byteCount.toInt())
                ArrayUtils.bytesToString(slice, 0, slice.size)
            }
        }

        @JvmStatic
        fun wrapProjection(
            argument: TypeProjection,
            parameter: TypeParameter?
        ): TypeProjection {
            if (parameter == null || argument.projectionKind() == Variance.INVARIANT) return argument
            // When the variance matches, the argument's type is kept, or computed lazily with no
            // locking for a star projection. A mismatch instead wraps the argument in a
            // CapturedType.
            return if (parameter.variance() == argument.projectionKind()) {
                val actualType =
                    if (!argument.isStarProjection()) {
                        argument.type
                    } else {
                        LazyWrappedType(LockBasedStorageManager.NO_LOCKS, IndexedLambda(argument, 2))
                    }
                TypeProjectionImpl(actualType)
            } else TypeProjectionImpl(CapturedType(argument, CapturedTypeConstructor(argument), false, TypeAttributes.empty))
        }

        @JvmStatic
        suspend fun awaitContent(channel: e_2) {
            val cause = channel.b()
            // A cause from channel.b() is rethrown before any size check.
            if (cause != null) throw cause
            // Suspends on the channel once 1 MiB is buffered.
            if (channel.e().size.toInt() >= 1048576) {
                channel.c()
            }
        }

        @JvmStatic
        fun findRootOwner(delegate: b0_2): b0_2 {
            var root = delegate.q.q
            // The loop ends at the first node whose I()?.h is null. The final !! throws
            // NullPointerException if that node's D.d.a1() is null.
            while (root.I()?.h != null) {
                root = root.I()?.h!!
            }
            return root.D.d.a1()!!
        }

        // Returns the 5-bit group of value that starts at the given shift.
        @JvmStatic
        fun extractBits(value: Int, start: Int): Int {
            // Example: value 352 (binary 101100000) with start 5 gives 352 shr 5 = 11, and 11 and
            // 0x1f = 11.
            return (value shr start) and 0x1f
        }

        @JvmStatic
        fun Source.readAllString(): String {
            request(Long.MAX_VALUE)
            // The buffer size is read after the request, so the string covers every byte buffered
            // at that point.
            return readString(getBuffer(), getBuffer().size)
        }

        @JvmStatic
        fun mergeArguments(substitution: TypeSubstitution): TypeSubstitution {
            // Substitutions other than IndexedSubstitution are wrapped in CapturingSubstitution.
            // For indexed ones, zip pairs each argument with its parameter and stops at the
            // shorter array.
            if (substitution !is IndexedSubstitution) return CapturingSubstitution(substitution)
            return IndexedSubstitution(
                substitution.parameters, substitution.arguments.zip(substitution.parameters) { first, second ->
                    wrapProjection(first, second)
                }.toTypedArray(), true
            )
        }
    }
}
