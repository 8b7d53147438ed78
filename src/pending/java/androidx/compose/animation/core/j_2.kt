/*
 * Top-level helpers published under the JVM class name j_2. They cover int-to-float bit packing,
 * clamping into a result array, span replacement, and bounds-checked copies, fills and sorts of
 * arrays. Also here are a deep string form for nested arrays, executor-to-dispatcher conversion,
 * an i0_2 builder and a MotionEvent source test. Helpers with a mask parameter use its bits to
 * replace arguments with defaults. Apart from f, which threads a seen list through its recursion,
 * the helpers share no state.
 */
@file:JvmName("j_2")

package androidx.compose.animation.core

import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import arrays.WrappedByteArray
import arrays.WrappedIntArray
import arrays.WrappedLongArray
import arrays.WrappedShortArray
import collections.CollectionUtils
import containers.Container
import java.util.Arrays
import java.util.Comparator
import java.util.concurrent.Executor
import paths.PathNode
import paths.PathNodes
import placeholders.Placeholder
import util.ArrayUtils

/**
 * Each call returns a new Container.
 */
fun a() = Container()

// Converts a pair of ints packed into a long into a pair of float bit patterns packed the same way.
fun A(bits: Long): Long {
    // Example: bits (3L shl 32) or 5 gives 3.0f (raw 0x40400000) and 5.0f (raw 0x40A00000), packed
    // as 0x4040000040A00000. Both halves are read as signed ints, and ints beyond 2^24 lose
    // precision in toFloat.
    val high = (bits shr 32).toInt().toFloat().toRawBits().toLong()
    val low = (bits and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong()
    // low is masked because toLong sign-extends the raw bits of a negative float, which would
    // otherwise spill into the high word.
    return low and 0xFFFFFFFFL or (high shl 32)
}

// Clamps value to [0, 1] and stores it; values too far outside the range are stored as NaN.
// Returns 1 when a number was stored, 0 for NaN.
fun B(value: Float, results: FloatArray, index: Int): Int {
    var clamped = 0.0F
    // A NaN value passes this test and flows through unchanged, since every comparison with NaN is
    // false; it is stored as NaN and 0 is returned.
    if (!(value < 0.0F)) {
        clamped = value
    }
    if (clamped > 1.0F) {
        clamped = 1.0F
    }
    // Example: 1.000001 clamps to 1, a difference of 1e-6, so 1 is stored. -0.5 clamps to 0, a
    // difference of 0.5, so NaN is stored.
    if (Math.abs(clamped - value) > 1.05e-06F) {
        clamped = Float.NaN
    }
    results[index] = clamped
    return if (!clamped.isNaN()) 1 else 0
}

fun b(base: PathNode, segment: String): PathNode {
    // The segment is parsed and then resolved against base, and base's resolve gives the result.
    val parsed = PathNodes.parse(segment)
    return base.resolve(parsed)
}

// Removes spans of the same class that cover exactly this range with flags 33, then sets the span.
fun c(
    spannableStringBuilder: SpannableStringBuilder,
    span: Any,
    start: Int,
    end: Int
) {
    // getSpans returns the spans of span's class that touch the range, and only those matching
    // start, end and flags exactly are removed.
    val array = spannableStringBuilder.getSpans(start, end, span.javaClass)
    val lastIndex = array.size - 1
    if (0 <= lastIndex) {
        var index = 0
        do {
            val nextSpan = array[index]
            if (spannableStringBuilder.getSpanStart(nextSpan) == start && spannableStringBuilder.getSpanEnd(
                    nextSpan
                ) == end && spannableStringBuilder.getSpanFlags(nextSpan) == 33
            ) {
                spannableStringBuilder.removeSpan(nextSpan)
            }
        } while (lastIndex != index++)
    }
    // Removing first stops a second span of the same class from stacking on the same exact range
    // with these flags.
    spannableStringBuilder.setSpan(span, start, end, 33)
}

/**
 * width and height can be negative for an inverted rect, so one inverted side gives a negative
 * area.
 */
fun d(rectF: RectF): Float {
    val width = rectF.width()
    val height = rectF.height()
    return width * height
}

fun n(
    fromIndex: Int,
    toIndex: Int,
    objectArray: Array<Any?>
): Array<Any?> {
    // copyOfRange would accept a toIndex past the end and pad with nulls, but o turns that into
    // IndexOutOfBoundsException. A bad fromIndex still fails inside copyOfRange.
    o(toIndex, objectArray.size)
    val copy = Arrays.copyOfRange(objectArray, fromIndex, toIndex)
    return copy
}

fun o(toIndex: Int, size: Int) {
    // Example: toIndex 5 with size 4 throws, while toIndex equal to size is allowed.
    if (toIndex > size) {
        throw IndexOutOfBoundsException(
            "toIndex (" + toIndex + ") is greater than size (" + size + ")."
        )
    }
}

fun p(l1: Long, l2: Long) = l1 == l2

fun m(bArr: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
    o(toIndex, bArr.size)
    return Arrays.copyOfRange(bArr, fromIndex, toIndex)
}

fun h(
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    source: IntArray,
    destination: IntArray
) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

fun i(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

fun j(
    source: Array<Any?>,
    destinationOffset: Int,
    destination: Array<Any?>,
    startIndex: Int,
    endIndex: Int
) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

fun g(
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    source: ByteArray,
    destination: ByteArray
) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

// Bit 2 of mask uses offset 0, bit 8 copies up to the end of the source.
fun k(
    destinationOffset: Int,
    endIndex: Int,
    mask: Int,
    source: IntArray,
    destination: IntArray
) = h(
    if ((mask and 2) != 0) 0 else destinationOffset,
    0,
    if ((mask and 8) != 0) source.size else endIndex,
    source,
    destination
)

// Bit 4 of mask starts at index 0, bit 8 copies up to the end of the source.
fun l(
    source: Array<Any?>,
    startIndex: Int,
    destination: Array<Any?>,
    endIndex: Int,
    mask: Int
) = j(
    source,
    0,
    destination,
    if ((mask and 4) != 0) 0 else startIndex,
    if ((mask and 8) != 0) source.size else endIndex
)

fun w(method: String): Boolean {
    // The comparison is case-sensitive, so "get" returns true.
    return method != "GET" && method != "HEAD"
}

fun x(comparator: Comparator<in Any?>, objectArray: Array<Any?>) {
    // Arrays of size 0 or 1 are left as they are without calling the comparator; otherwise
    // Arrays.sort gives a stable sort.
    if (objectArray.size > 1) {
        Arrays.sort(objectArray, comparator)
        return
    }
    return
}

fun y(
    objectArray: Array<Any?>,
    comparator: Comparator<in Any?>,
    fromIndex: Int,
    toIndex: Int
) {
    // fromIndex is inclusive and toIndex exclusive, and Arrays.sort throws on an invalid range.
    Arrays.sort(objectArray, fromIndex, toIndex, comparator)
}

fun q(
    objectArray: Array<Any?>,
    placeholder: Placeholder?,
    fromIndex: Int,
    toIndex: Int
) = Arrays.fill(objectArray, fromIndex, toIndex, placeholder)

fun r(value: Int, intArray: IntArray) {
    val length = intArray.size
    Arrays.fill(intArray, 0, length, value)
}

fun s(longArray: LongArray, value: Long) {
    val length = longArray.size
    Arrays.fill(longArray, 0, length, value)
}

/**
 * Fills the whole array, with null allowed as the placeholder.
 */
fun t(objectArray: Array<Any?>, placeholder: Placeholder?) = q(objectArray, placeholder, 0, objectArray.size)

fun u(executor: Executor): kotlinx.coroutines.z_2 {
    // If the executor is a p0_2 with a non-null b, that b is returned; otherwise the executor is
    // wrapped in a new b1_2.
    val dispatcherExecutor = executor as? kotlinx.coroutines.p0_2
    if (dispatcherExecutor != null) {
        val dispatcher = dispatcherExecutor.b
        if (dispatcher != null) {
            return dispatcher
        }
    }
    return kotlinx.coroutines.b1_2(executor)
}

fun z(mask: Int, visibilityThreshold: Float?): i0_2<Float> {
    // Example: z(6, 0.5f) has both bits set and gives i0_2(1.0, 1500.0, null), while z(0, 0.5f)
    // gives i0_2(1.0, 400.0, 0.5).
    val stiffness = if ((mask and 2) != 0) 1500.0F else 400.0F
    val threshold = if ((mask and 4) != 0) null else visibilityThreshold
    return i0_2(1.0F, stiffness, threshold)
}

fun e(objectArray: Array<Any?>): List<Any?> {
    // The list is a fixed-size view backed by the array, so writes through either show in the
    // other.
    val asList = objectArray.asList()
    return asList
}

fun v(motionEvent: MotionEvent, source: Int) =
    if ((motionEvent.source and source) == source) true else false

// Appends a deep string form of the array; arrays already being printed appear as "[...]".
fun f(
    objectArray: Array<Any?>,
    builder: StringBuilder,
    seen: ArrayList<Any?>
) {
    // contains uses equals, which is identity for arrays, so only the same instance among the
    // enclosing arrays counts as a cycle; an array holding itself prints as "[[...]]".
    if (seen.contains(objectArray)) {
        builder.append("[...]")
        return
    }
    // seen works as a stack, pushed here and popped at the end. An array that appears twice side
    // by side, rather than nested, prints in full both times.
    seen.add(objectArray)
    builder.append('[')
    val length = objectArray.size
    var index = 0
    var element: Any?
    while (index < length) {
        if (index != 0) {
            builder.append(", ")
        }
        element = objectArray[index]
        when (element) {
            null -> {
                builder.append("null")
            }
            is Array<*> -> {
                // Only object arrays recurse, since primitive arrays cannot contain themselves.
                f(element as Array<Any?>, builder, seen)
            }
            is ByteArray -> {
                builder.append(element.contentToString())
            }
            is ShortArray -> {
                builder.append(element.contentToString())
            }
            is IntArray -> {
                builder.append(element.contentToString())
            }
            is LongArray -> {
                builder.append(element.contentToString())
            }
            is FloatArray -> {
                builder.append(element.contentToString())
            }
            is DoubleArray -> {
                builder.append(element.contentToString())
            }
            is CharArray -> {
                builder.append(element.contentToString())
            }
            is BooleanArray -> {
                builder.append(element.contentToString())
            }
            is WrappedByteArray -> {
                val storage = element.storage
                // The wrapped value is rebuilt from its storage and joined with ", " inside
                // brackets, and a null join result is written as "null".
                val joined = CollectionUtils.joinToString(WrappedByteArray(storage), ", ", "[", "]", null, 56)
                builder.append(joined ?: "null")
            }
            is WrappedShortArray -> {
                val storage = element.storage
                val joined = CollectionUtils.joinToString(WrappedShortArray(storage), ", ", "[", "]", null, 56)
                builder.append(joined ?: "null")
            }
            is WrappedIntArray -> {
                val storage = element.storage
                val joined = CollectionUtils.joinToString(WrappedIntArray(storage), ", ", "[", "]", null, 56)
                builder.append(joined ?: "null")
            }
            is WrappedLongArray -> {
                val storage = element.storage
                val joined = CollectionUtils.joinToString(WrappedLongArray(storage), ", ", "[", "]", null, 56)
                builder.append(joined ?: "null")
            }
            else -> {
                builder.append(element.toString())
            }
        }
        index++
    }
    builder.append(']')
    seen.removeAt(ArrayUtils.lastIndex(seen))
    return
}
