package com.evritec.composeremote.component

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.r0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import colors.toColorFromAny
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper

lateinit var FlagLocal: r0_2<String>

lateinit var ValueLocal: r0_2<Any?>

/**
 * Applies background styling to a modifier, reading the background color,
 * linear gradient and corner radius from a style map.
 */
@Composable
fun Modifier.applyBackground(map: Map<String, Any?>, isPreview: Boolean): Modifier {

    var resultMap = map

    // Resolve "modifier"; a "{...}" string is looked up in the "variables" map
    val rawModifier = runCatching {
        resultMap["modifier"]
    }.onFailure { println("Error: ${it.message} - modifier") }.getOrNull()

    // A "{...}" string is a reference, and "{theme.bg}" looks up "theme.bg". Keys containing "#"
    // go to q_2.r; other keys are looked up in "variables", which counts as empty when missing.
    val resolvedModifier = if (rawModifier is String) {
        if (rawModifier.startsWith("{") && rawModifier.endsWith("}")) {
            val innerKey = rawModifier.substring(1, rawModifier.length - 1)
            if (innerKey.contains("#")) {
                q_2.r(innerKey, resultMap["variables"] as Map<String, Any?>)
            } else {
                val variables = resultMap["variables"] as? Map<String, Any?> ?: emptyMap()
                JsonValueHelper.getNestedValue(innerKey, variables)
            }
        } else {
            rawModifier
        }
    } else {
        rawModifier
    }

    val modifierMap = (resolvedModifier as? Map<String, Any?>)?.let {
        // The literal "modifier".startsWith("gradient") is always false. Variables resolve against
        // the original map, not resultMap.
        q_2.u(it, map, "modifier".startsWith("gradient")) as Map<String, Any?>?
    }
    if (modifierMap != null) {
        // When "modifier" resolves to a map, every later lookup, "background" included, reads that
        // map instead of the top-level one.
        resultMap = modifierMap
    }

    val resolvedBackground = run {
        val rawBackground = runCatching {
            resultMap["background"]
        }.onFailure { println("Error: ${it.message} - background") }.getOrNull()

        if (rawBackground is String) {
            if (rawBackground.startsWith("{") && rawBackground.endsWith("}")) {
                val innerKey = rawBackground.substring(1, rawBackground.length - 1)
                if (innerKey.contains("#")) {
                    q_2.r(innerKey, resultMap["variables"] as Map<String, Any?>)
                } else {
                    val variables = resultMap["variables"] as? Map<String, Any?> ?: emptyMap()
                    JsonValueHelper.getNestedValue(innerKey, variables)
                }
            } else {
                rawBackground
            }
        } else {
            rawBackground
        }
    }

    val backgroundMap: Map<String, Any?>? = (resolvedBackground as? Map<String, Any?>)
    if (backgroundMap != null) {
        val resultBackgroundWithGradient = (q_2.u(backgroundMap, resultMap, "background".startsWith("gradient")) as Map<String, Any?>?)

        // If the background map fails to resolve, the receiver is returned unchanged.
        resultBackgroundWithGradient ?: return this

        val backgroundColor = run {
            val rawColor = runCatching {
                resultBackgroundWithGradient["color"]
            }.onFailure { println("Error: ${it.message} - color") }.getOrNull()

            val resolvedColor = if (rawColor is String) {
                if (rawColor.startsWith("{") && rawColor.endsWith("}")) {
                    val innerKey = rawColor.substring(1, rawColor.length - 1)
                    if (innerKey.contains("#")) {
                        // Color references resolve against the background map's own "variables",
                        // not the outer map's.
                        q_2.r(innerKey, resultBackgroundWithGradient["variables"] as Map<String, Any?>)
                    } else {
                        val variables = resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawColor
                }
            } else {
                rawColor
            }

            (resolvedColor as? String)?.let {
                q_2.u(it, resultBackgroundWithGradient, "color".startsWith("gradient")) as String?
            }
        }

        val linearGradient = run {
            val rawLinearGradient = runCatching {
                resultBackgroundWithGradient["linearGradient"]
            }.onFailure { println("Error: ${it.message} - linearGradient") }.getOrNull()

            val resolvedLinearGradient = if (rawLinearGradient is String) {
                if (rawLinearGradient.startsWith("{") && rawLinearGradient.endsWith("}")) {
                    val innerKey = rawLinearGradient.substring(1, rawLinearGradient.length - 1)
                    if (innerKey.contains("#")) {
                        q_2.r(
                            innerKey,
                            resultBackgroundWithGradient["variables"] as Map<String, Any?>
                        )
                    } else {
                        val variables =
                            resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawLinearGradient
                }
            } else {
                rawLinearGradient
            }

            (resolvedLinearGradient as? Map<String, Any?>)
                .let { map ->
                    if (map != null) {
                        (q_2.u(map, resultBackgroundWithGradient, "linearGradient".startsWith("gradient")) as Map<String, Any?>?)
                    } else null
                }
        }

        val cornerRadius = run {
            val rawRadius = runCatching {
                resultBackgroundWithGradient["cornerRadius"]
            }.onFailure { println("Error: ${it.message} - cornerRadius") }.getOrNull()
                ?: if (!resultBackgroundWithGradient.containsKey("cornerRadius")) 0 else null

            val resolvedRadius = if (rawRadius is String) {
                if (rawRadius.startsWith("{") && rawRadius.endsWith("}")) {
                    val innerKey = rawRadius.substring(1, rawRadius.length - 1)
                    if (innerKey.contains("#")) {
                        q_2.r(innerKey, resultBackgroundWithGradient["variables"] as Map<String, Any?>)
                    } else {
                        val variables = resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawRadius
                }
            } else {
                rawRadius
            }

            // Any number is accepted and truncated to an Int
            val resolved = (if (resolvedRadius is Number) resolvedRadius.toInt() else resolvedRadius as? Int) ?: 0

            // The cast assumes q_2.u hands an Int back for an Int input.
            q_2.u(resolved, resultBackgroundWithGradient, "cornerRadius".startsWith("gradient")) as Int
        }

        // A color always wins: the gradient is only used when no color resolves.
        if (backgroundColor != null) {
            // The radius is read in dp, so 8 gives corners of 8.dp on every side.
            val newModifier = background(
                color = backgroundColor.toColorFromAny(isPreview),
                shape = RoundedCornerShape(cornerRadius.dp)
            )
            return newModifier
        } else {
            if (linearGradient != null) {
                // A null brush from parseGradient falls through to return the receiver unchanged.
                val brush = parseGradient(linearGradient, isPreview)
                val newModifier = brush?.let {
                    background(
                        brush = it,
                        shape = RoundedCornerShape(cornerRadius.dp)
                    )
                }
                if (newModifier != null) return newModifier
            }
        }
    }
    // Reached when there is no background map, or neither a color nor a usable gradient.
    return this
}
