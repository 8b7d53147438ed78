/*
 * A function object dispatches on its integer selector. Kind 0 packs two floats into one long.
 * Kind 1 passes a value to every observer in o_2.i while holding the lock o_2.c. Kinds 2 to 7
 * convert or return fixed results. Kind 8 formats a segment as a half-open range, and every other
 * kind wraps a string in SegmentKey.
 */
package androidx.compose.animation.core

import android.content.Context
import iteration.ItemSequence
import nodes.Node
import segments.Segment
import segments.SegmentKey
import toggles.ToggleItem
import unit.DimensionPair

class y0_2(@JvmField val b: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.b)
        {
            0 ->
            {
                val pair_ = arg as n_2
                val x = pair_.a
                val y = pair_.b
                // Packs the first float into the high 32 bits and the second into the low 32 bits.
                return DimensionPair(
                    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                )
            }
            1 ->
            {
                val hysteresisValue = arg
                // Observers are called while the lock is held, so code that changes the list under
                // the same lock waits until every observer has run.
                synchronized(androidx.compose.runtime.snapshots.o_2.c) {
                    val observers = androidx.compose.runtime.snapshots.o_2.i
                    val size = (observers as Collection<*>).size
                    for (index in 0 until size)
                    {
                        ((observers as List<*>)[index] as (Any?) -> Any?).invoke(hysteresisValue)
                    }
                }

                return Unit
            }
            2 ->
            {
                val number2 = arg as Long
                // The Long is narrowed to its low 32 bits; for example, 2^32 + 5 becomes 5.
                return number2.toInt()
            }
            3 ->
            {
                val value = arg as Throwable?

                return Unit
            }
            4 ->
            {
                val boolean = arg as ToggleItem
                return boolean.isEnabled().not()
            }
            5 ->
            {
                val participant = arg as ItemSequence
                return participant.iterator()
            }
            6 ->
            {
                val buyer = arg as Node
                return true
            }
            7 ->
            {
                val boom = arg as Context?
                return 1.0f
            }
            8 ->
            {
                val path = arg as Segment

                val value = buildString {
                    // A segment from 2 to 5 gives "[2, 5)", a closed start bracket and an open end
                    // bracket.
                    append("[").append(path.start).append(", ").append(path.end)
                    this.append(")")
                }

                return value
            }
            else ->
            {
                val clientId = arg as String
                // Any selector above 8 or below 0 reaches this branch.
                return SegmentKey(clientId)
            }
        }
    }
}
