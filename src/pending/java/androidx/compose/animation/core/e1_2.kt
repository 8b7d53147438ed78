/*
 * Converts one input value to another, with the constructor's code b choosing the conversion. Code
 * 0 turns a p_2 into a FloatRect, 2 tests a FilterFetchResult, and 3 narrows a Long to an Int.
 * Code 4 restores two saved UnitValues into a UnitValuePair, and every other code builds a
 * PlatformParagraphStyle from a saved list.
 */
package androidx.compose.animation.core

import app.text.EmojiSupportMatchDefault
import app.text.PlatformParagraphStyle
import callbacks.UnaryCallback
import filters.FilterFetchResult
import geometry.FloatRect
import style.UnitValuePair
import units.UnitValue

class e1_2(@JvmField val b: Int) : UnaryCallback<Any?, Any?> {
    /**
     * Any b outside 0..4 takes the last branch, and a value of the wrong type for the chosen
     * branch throws ClassCastException at its cast.
     */
    override fun invoke(value: Any?): Any? = when (b) {
        0 -> {
            val vector = value as p_2
            val first = vector.a
            val second = vector.b
            val third = vector.c
            val fourth = vector.d
            // The fields go to the rect in declaration order, a, b, c and then d.
            val rect = FloatRect(first, second, third, fourth)
            rect
        }

        1 -> {
            // The cast still checks the type, so a non-Throwable throws; a Throwable is dropped
            // and Unit returned.
            value as Throwable
            Unit
        }

        2 -> {
            val result = value as FilterFetchResult
            // The result is true when the fetch result is not set.
            val notSet = !result.isSet()
            notSet
        }

        3 -> {
            val number = value as Long
            // toInt keeps only the low 32 bits, so for example 4294967297L becomes 1.
            val intValue = number.toInt()
            intValue
        }

        4 -> {
            val list = value as List<Any>
            val firstSaved = list[0]
            val restore = androidx.compose.ui.text.l_2.r.restore
            val firstValue =
                (if (firstSaved != null) restore.invoke(firstSaved) as UnitValue? else null)!!
            val secondSaved = list[1]
            val secondValue =
                (if (secondSaved != null) restore.invoke(secondSaved) as UnitValue? else null)!!
            val firstPacked = firstValue.packedValue
            val secondPacked = secondValue.packedValue
            // Only the packedValue of each restored value reaches the pair.
            val pair = UnitValuePair(firstPacked, secondPacked)
            pair
        }

        else -> {
            val list = value as List<Any>
            val firstSaved = list[0]
            // The list needs at least two entries, and a null or non-Boolean first entry throws.
            val enabled = (firstSaved as Boolean?)!!
            val secondSaved = list[1]
            (secondSaved as EmojiSupportMatchDefault?)!!
            val style = PlatformParagraphStyle(enabled)
            style
        }
    }
}
