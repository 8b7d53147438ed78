/*
 * Renders a clickable surface from a loosely typed property map, with background, content and
 * border colors, shape, padding, child arrangement and an optional click callback. Each setting is
 * read through the prop extension, which resolves brace-wrapped templates against the map's
 * "variables" entry, coerces numbers to the requested type and falls back to a default. Colors are
 * parsed with the flag from BackgroundStyleModifier.readFlag(). Everything is then passed to
 * ClickableBorderedSurface, and the children list becomes its content.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.serialization2.JsonValueHelper.getNestedValue
import app.ui2.ClickableBorderedSurface
import color.parseColor
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap
import com.google.android.material.textfield.q_2

@Composable
fun DynamicButton(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val onClick = map.prop<String?>("onClick", null)
    val enabled = map.prop<Boolean>("enabled", true)

    // ── Background & Content ──
    val backgroundColor = map.prop<String?>("backgroundColor", null)
    val contentColor    = map.prop<String?>("contentColor",    null)

    // ── Border ──
    val borderColor = map.prop<String?>("borderColor",  null)
    val borderWidth = map.prop<Float>("borderWidth",    0f)

    // ── Shape ──
    val shape        = map.prop<String>("shape",         "Rectangle")
    val cornerRadius = map.prop<Float>("cornerRadius",   8f)

    val horizontalArrangement = map.prop<String>("horizontalArrangement", "Center")
    val verticalAlignment     = map.prop<String>("verticalAlignment",     "CenterVertically")

    val children          = map.prop<List<Map<String, Any>>>("children", emptyList())
    val contentPaddingMap = map.prop<Map<String, Any?>?>("contentPadding", null)

    // Each side falls back on its own, so {"top": 4} gives start 16, top 4, end 16, bottom 12.
    // With no map at all, the padding is 16 horizontal and 12 vertical.
    val contentPadding: PaddingValues = if (contentPaddingMap != null) {
        PaddingValues(
            start  = contentPaddingMap.prop<Float>("start",  16f).dp,
            top    = contentPaddingMap.prop<Float>("top",    12f).dp,
            end    = contentPaddingMap.prop<Float>("end",    16f).dp,
            bottom = contentPaddingMap.prop<Float>("bottom", 12f).dp,
        )
    } else PaddingValues(horizontal = 16.dp, vertical = 12.dp)

    val isDark       = BackgroundStyleModifier.readFlag()
    // A missing color string becomes Color.Unspecified rather than a concrete color, and is handed
    // on that way to ClickableBorderedSurface.
    val bgColor      = backgroundColor?.let { parseColor(it, isDark) } ?: Color.Unspecified
    val txtColor     = contentColor   ?.let { parseColor(it, isDark) } ?: Color.Unspecified
    val border       = borderColor    ?.let { parseColor(it, isDark) } ?: Color.Unspecified

    // Unknown shape names fall back to a rectangle. cornerRadius only matters for "RoundedCorner".
    val composeShape: Shape = when (shape) {
        "Circle"        -> CircleShape
        "RoundedCorner" -> RoundedCornerShape(cornerRadius.dp)
        else            -> RectangleShape
    }

    // Unrecognised strings here and in the vertical mapping fall back to the same values as the
    // prop defaults.
    val horizontalArrangementValue = when (horizontalArrangement) {
        "Center" -> Arrangement.Center
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "End" -> Arrangement.End
        "Start" -> Arrangement.Start
        else -> Arrangement.Center
    }

    val verticalAlignmentValue = when (verticalAlignment) {
        "Top" -> Alignment.Top
        "CenterVertically" -> Alignment.CenterVertically
        "Bottom" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }

    // ── Callback & Indication ──
    val unaryCallback = LocalUnaryCallback.current
    // Remembering the source keeps the same interaction state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on both onClick and unaryCallback, so the thunk is rebuilt only when one of them
    // changes.
    val onClickCallback = remember(onClick, unaryCallback) {
        CallbackThunk(onClick, unaryCallback, 0)
    }

    ClickableBorderedSurface(
        onClick                   = { onClickCallback.invoke() },
        enabled                   = enabled,
        shape                     = composeShape,
        containerColor            = bgColor,
        contentColor              = txtColor,
        contentPadding            = contentPadding,
        borderColor               = border,
        borderWidth               = borderWidth.dp,
        modifier                  = modifier.fromStyleMap(map),
        indication                = LocalIndication.current,
        interactionSource         = interactionSource,
        horizontalArrangement     = horizontalArrangementValue,
        verticalAlignment         = verticalAlignmentValue,
        content                   = ButtonChildrenContent(children),
    )
}


/**
 * A missing entry, or one that is not a map, yields an empty map, so template lookups see no
 * variables.
 */
internal fun Map<String, Any?>.variables() = this["variables"] as? Map<String, Any?> ?: emptyMap()

// ── Helper property accessor (template-aware) ──
internal inline fun <reified T> Map<String, Any?>.prop(key: String, defaultValue: T): T {
    // A read that throws is printed and then treated like a missing key.
    val storedValue = runCatching { this[key] }
        .onFailure { println("Error: ${it.message} - $key") }
        .getOrNull()
    // A key present with a null value still ends up as defaultValue, because the cast step below
    // turns null into the default.
    val originalValue = storedValue ?: if (this.containsKey(key)) null else defaultValue

    // "{theme.primary}" becomes the path "theme.primary". Paths containing "#" go to q_2.r with
    // the raw variables map; all others are looked up with getNestedValue in variables().
    val valueToCheck = if (
        originalValue is String &&
        originalValue.startsWith("{") &&
        originalValue.endsWith("}")
    ) {
        val path = originalValue.substring(1, originalValue.length - 1)

        if (path.contains("#")) {
            q_2.r(path, this["variables"] as Map<String, Any?>)
        } else {
            getNestedValue(path, variables())
        }
    } else {
        originalValue
    }

    // Numbers are converted to the requested numeric type
    val finalValue = if (valueToCheck is Number) {
        // Stored numbers are coerced to the requested type. For example, 12 read as Float gives
        // 12f, and 2.7 read as Int gives 2, since toInt truncates.
        when (T::class) {
            Float::class -> valueToCheck.toFloat()
            Double::class -> valueToCheck.toDouble()
            Int::class -> valueToCheck.toInt()
            Long::class -> valueToCheck.toLong()
            else -> valueToCheck
        }
    } else valueToCheck

    // A value of the wrong type, such as the string "12" requested as Float, falls back to
    // defaultValue.
    val resolvedValue = (finalValue as? T) ?: defaultValue
    // Only a non-null result goes through q_2.u, together with the whole map and whether the key
    // starts with "gradient".
    return resolvedValue?.let { q_2.u(it, this, key.startsWith("gradient")) } as T
}
