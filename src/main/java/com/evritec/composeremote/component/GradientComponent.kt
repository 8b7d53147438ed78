/*
 * Builds a Compose Box whose background is a gradient described by a JSON-like map. Each setting
 * is read with readValue, passed through resolve so brace-wrapped strings are looked up in the
 * map's "variables" entry, and then passed to q_2.u. The type string picks one of five Brush
 * factories. The brush is drawn on the modifier that BackgroundStyleModifier builds from the same
 * map.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper

@Composable
fun GradientBox(
    json: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // Extract raw color strings
    val colorsRaw = json.readValue("colors")?.resolve(json) as? List<*>
    // None of the literal keys here begins with "gradient", so the third argument to q_2.u is
    // false in every call.
    val colorList = colorsRaw?.let { q_2.u(it, json, "colors".startsWith("gradient")) } as List<String>?

    // Type of gradient: "Vertical", "Horizontal", "Radial", "Linear" and "Sweep"
    var type = q_2.u(
        json.readValue("type", "Vertical")?.resolve(json) as? String ?: "Vertical",
        json,
        "type".startsWith("gradient")
    )

    // Start point of the gradient
    val startX = q_2.u((json.readValue("startX", 0f)?.resolve(json) as? Number)?.toFloat() ?: 0f, json, "startX".startsWith("gradient"))
    val startY = q_2.u((json.readValue("startY", 0f)?.resolve(json) as? Number)?.toFloat() ?: 0f, json, "startY".startsWith("gradient"))

    // End point of the gradient
    val endX = q_2.u((json.readValue("endX", Float.POSITIVE_INFINITY)?.resolve(json) as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY, json, "endX".startsWith("gradient"))
    val endY = q_2.u((json.readValue("endY", Float.POSITIVE_INFINITY)?.resolve(json) as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY, json, "endY".startsWith("gradient"))

    // Center point for radial and sweep gradients
    val centerX = q_2.u((json.readValue("centerX", Float.NaN)?.resolve(json) as? Number)?.toFloat() ?: Float.NaN, json, "centerX".startsWith("gradient"))
    val centerY = q_2.u((json.readValue("centerY", Float.NaN)?.resolve(json) as? Number)?.toFloat() ?: Float.NaN, json, "centerY".startsWith("gradient"))

    // Radius for radial gradient
    val radius = q_2.u((json.readValue("radius", 100f)?.resolve(json) as? Number)?.toFloat() ?: 100f, json, "radius".startsWith("gradient"))

    // fromStyleMap is called inside BackgroundStyleModifier's scope, so the gradient is layered on
    // top of whatever that modifier chain adds.
    val backgroundModifier = with(BackgroundStyleModifier) { modifier.fromStyleMap(json) }

    // Unparseable colors are dropped, so the list can be shorter than the input; a single color
    // is repeated, and the transparent-to-black default applies when no usable color is read.
    val colors = colorList?.mapNotNull { BackgroundStyleModifier.parseColor(it) }
        ?.let { if (it.size == 1) it + it else it }?.takeIf { it.size >= 2 }
        ?: listOf(Color.Transparent, Color.Black)

    // Any other type, such as "Diagonal", falls to the else branch, which ignores startY and endY
    // and spans the full height.
    val gradientBrush = when (type) {
        "Linear" -> Brush.linearGradient(
            colors = colors,
            start = Offset(startX, startY),
            end = Offset(endX, endY)
        )

        "Radial" -> Brush.radialGradient(
            colors = colors,
            center = Offset(centerX, centerY),
            radius = radius
        )

        "Sweep" -> Brush.sweepGradient(
            colors = colors,
            center = Offset(centerX, centerY)
        )

        "Horizontal" -> Brush.horizontalGradient(
            colors = colors,
            startX = startX,
            endX = endX
        )

        "Vertical" -> Brush.verticalGradient(
            colors = colors,
            startY = startY,
            endY = endY
        )

        else -> Brush.verticalGradient(
            colors = colors
        )
    }

    Box(modifier = backgroundModifier.background(gradientBrush))
}

private fun Map<String, Any?>.readValue(key: String, default: Any? = null): Any? {
    // A failing lookup is printed and treated as null rather than propagated.
    val value = runCatching { this[key] }.onFailure { println("Error: ${it.message} - $key") }.getOrNull()
    // The default is used only for a missing key; an explicit null is returned as null and falls
    // to the caller's own fallback.
    return if (value == null && !containsKey(key)) default else value
}

// Values wrapped in braces are expressions looked up in the "variables" map
private fun Any?.resolve(map: Map<String, Any?>): Any? = if (this is String && this.startsWith("{") && this.endsWith("}")) {
    // The braces are stripped, so "{theme.start}" becomes "theme.start".
    val expression = substring(1, length - 1)
    // Expressions containing "#" go to q_2.r. Other expressions are treated as nested paths into
    // "variables", which falls back to an empty map when absent.
    if (expression.contains("#")) {
        q_2.r(expression, map["variables"] as Map<String, Any?>)
    } else {
        JsonValueHelper.getNestedValue(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
    }
} else {
    // Values that are not brace-wrapped strings, including numbers and lists, pass through
    // unchanged.
    this
}
