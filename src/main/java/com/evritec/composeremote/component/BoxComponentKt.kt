/*
 * Renders a Box from a property map: it reads the children list and an alignment name, styles the
 * incoming modifier from the same map, and adds scrolling. It then renders each child map in order
 * through renderComponent. Every property read goes through readProperty, which falls back to a
 * default and evaluates brace-wrapped values.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.material.textfield.q_2
import expression.ExpressionEvaluator

@Composable
fun RenderBox(
    map: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    val children = readProperty<List<Map<String, Any>>>(map, "children", emptyList())
    
    val contentAlignmentStr = readProperty(map, "contentAlignment", "Center")
    // Matching is case-sensitive, and any unlisted name falls to Alignment.Center; for example,
    // "topEnd" gives Center.
    val contentAlignment = when (contentAlignmentStr) {
        "TopEnd" -> Alignment.TopEnd
        "CenterStart" -> Alignment.CenterStart
        "TopStart" -> Alignment.TopStart
        "BottomEnd" -> Alignment.BottomEnd
        "BottomStart" -> Alignment.BottomStart
        "TopCenter" -> Alignment.TopCenter
        "CenterEnd" -> Alignment.CenterEnd
        "BottomCenter" -> Alignment.BottomCenter
        else -> Alignment.Center
    }

    // Both scroll states are created on every composition, even when the map requests no
    // scrolling.
    val verticalScrollState = rememberScrollState()
    val horizontalScrollState = rememberScrollState()
    
    val styledModifier = with(BackgroundStyleModifier) { modifier.fromStyleMap(map) }

    // Each provider lambda is remembered per state, so applyScrollModifier gets the same instance
    // across recompositions.
    val verticalScrollStateProvider = remember(verticalScrollState) { { verticalScrollState } }
    val horizontalScrollStateProvider = remember(horizontalScrollState) { { horizontalScrollState } }

    val finalModifier = styledModifier.applyScrollModifier(map, verticalScrollState = verticalScrollStateProvider, horizontalScrollState = horizontalScrollStateProvider)

    Box(
        modifier = finalModifier,
        contentAlignment = contentAlignment
    ) {
        // Children render in list order, so in a Box later children draw over earlier ones.
        children.forEach { childMap ->
            renderComponent(childMap)
        }
    }
}

// Reads a property from the map; "{...}" values are resolved against the map's "variables".
private inline fun <reified T> readProperty(map: Map<String, Any?>, key: String, default: T): T {
    var value = runCatching { map[key] }
        .onFailure { println("Error: ${it.message} - $key") }
        .getOrNull()
    if (value == null && !map.containsKey(key)) {
        value = default
    }
    // A string wrapped in braces is an expression; for example, "{x}" becomes "x", which is
    // evaluated against the map's variables.
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expression = value.substring(1, value.length - 1)
        val evaluated = if (expression.startsWith("#")) {
            q_2.r(expression, map["variables"] as Map<String, Any?>)
        } else {
            // A missing or non-map variables entry becomes an empty map here.
            ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result of the wrong type yields the default instead of throwing.
        evaluated as? T ?: default
    } else {
        value as? T ?: default
    }
    // Every value, whether resolved or not, passes through q_2.u, flagged true for keys starting
    // with "gradient".
    return q_2.u(resolved, map, key.startsWith("gradient"))
}
