package com.evritec.composeremote.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.material.textfield.q_2
import expression.ExpressionEvaluator

// Turns a map of modifier settings (size, fill flags and paddings) into a Compose Modifier.
object BackgroundStyleModifier {

    /**
     * flags and mask are only passed on to applyPaddingMap for "percentPadding".
     */
    fun parseModifier(flags: Int, mask: Int, modifier: Modifier, map: Map<String, Any?>): Modifier {
        // A nested "modifier" map, when present, is read instead of the top-level map
        val current = map.safeGet<Map<String, Any?>>("modifier")

        val finalData = current ?: map

        val width = finalData.safeGet<Int>("width")
        val height = finalData.safeGet<Int>("height")
        val size = finalData.safeGet<Int>("size")
        val fillMaxWidth = finalData.safeGet<Boolean>("fillMaxWidth")
        val fillMaxHeight = finalData.safeGet<Boolean>("fillMaxHeight")
        val fillMaxSize = finalData.safeGet<Boolean>("fillMaxSize")
        val padding = finalData.safeGet<Map<String, Any>>("padding")
        val percentPadding = finalData.safeGet<Map<String, Any?>>("percentPadding")

        // Earlier size modifiers constrain later ones in Compose, so "size" takes precedence over
        // the fill flags, "height" and "width" when several are set. Both paddings come after the
        // sizing, so they fall inside the given size rather than adding to it.
        return modifier
            .then(if (size != null) Modifier.size(size.dp) else Modifier)
            .then(if (fillMaxHeight == true) Modifier.fillMaxHeight() else Modifier)
            .then(if (fillMaxWidth == true) Modifier.fillMaxWidth() else Modifier)
            .then(if (fillMaxSize == true) Modifier.fillMaxSize() else Modifier)
            .then(if (height != null) Modifier.height(height.dp) else Modifier)
            .then(if (width != null) Modifier.width(width.dp) else Modifier)
            .then(if (padding != null) applyPadding(Modifier, padding) else Modifier)
            .then(
                if (percentPadding != null) applyPaddingMap(
                    flags = flags,
                    mask = mask,
                    modifier = Modifier,
                    map = percentPadding
                ) else Modifier
            )
    }

    // Reads a value by key; a "{...}" string is first resolved against the map's "variables"
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> Map<String, Any?>.safeGet(key: String): T? {
        val value = runCatching { get(key) }
            .onFailure { println("Error: ${it.message} - $key") }
            .getOrNull()

        val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
            // Strips only the outer braces, e.g. "{a+1}" becomes "a+1".
            val expression = value.substring(1, value.length - 1)
            // A "#" prefix sends the expression to q_2.r; any other expression goes to
            // ExpressionEvaluator, with an empty map when "variables" is absent.
            if (expression.startsWith("#")) {
                q_2.r(expression, get("variables") as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expression, (get("variables") as? Map<String, Any?>) ?: emptyMap())
            }
        } else {
            value
        }

        // Any Number is converted to the requested numeric type, so 12.7 read as Int gives 12. A
        // value of the wrong type yields null.
        val typed: T? = when (T::class) {
            Float::class -> if (resolved is Number) resolved.toFloat() as T else resolved as? T
            Double::class -> if (resolved is Number) resolved.toDouble() as T else resolved as? T
            Int::class -> if (resolved is Number) resolved.toInt() as T else resolved as? T
            Long::class -> if (resolved is Number) resolved.toLong() as T else resolved as? T
            else -> resolved as? T
        }

        return typed?.let { q_2.u(it, this, key.startsWith("gradient")) as T? }
    }
}
