/*
 * Renders a Compose Column from a property map. Each of children, verticalArrangement and
 * horizontalAlignment is read with a default when its key is absent, resolved against the
 * "variables" map when written in braces, and then passed through q_2.u. The resulting strings are
 * mapped to Compose arrangement and alignment values, and the modifier is styled from the same map
 * and given scroll behaviour. Each child map is then rendered in order inside a
 * CompositionLocalProvider.
 */
@file:JvmName("ImageFileStorage")

package com.evritec.composeremote.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap

@Composable
fun RenderColumn(props: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // An absent key yields an empty list, while a key that is present with a null value stays null
    // here and becomes an empty list through the cast below.
    val childrenRaw = runCatching { props["children"] }.onFailure { println("Error: ${it.message} - children") }.getOrNull() ?: if (!props.containsKey("children")) emptyList<Any>() else null
    // A value wrapped in braces is an expression resolved against the "variables" map
    val children: List<Map<String, Any>> = (if (childrenRaw is String && childrenRaw.startsWith("{") && childrenRaw.endsWith("}")) {
        // Strips the outer braces, so "{user.items}" becomes "user.items".
        val expression = childrenRaw.substring(1, childrenRaw.length - 1)
        // Expressions containing '#' go to q_2.r with "variables" cast to a non-null map. Others
        // are looked up by getNestedValue, which gets an empty map when "variables" is missing or
        // not a map.
        if (expression.contains("#")) {
            q_2.r(expression, (props["variables"] as Map<String, Any?>))
        } else {
            JsonValueHelper.getNestedValue(expression, props["variables"] as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        childrenRaw
    }) as? List<Map<String, Any>> ?: emptyList()

    // The third argument is false here because "children" does not start with "gradient"; the same
    // holds for the two later q_2.u calls.
    val processedChildren = q_2.u(children as Any, props, "children".startsWith("gradient")) as List<Map<String, Any>>

    // Resolved the same way as children. A missing key gives "Top", and a null or non-string
    // result also falls back to "Top" through the cast.
    val verticalArrangementRaw = runCatching { props["verticalArrangement"] }.onFailure { println("Error: ${it.message} - verticalArrangement") }.getOrNull() ?: if (!props.containsKey("verticalArrangement")) "Top" else null
    val verticalArrangementValue: String = (if (verticalArrangementRaw is String && verticalArrangementRaw.startsWith("{") && verticalArrangementRaw.endsWith("}")) {
        val expression = verticalArrangementRaw.substring(1, verticalArrangementRaw.length - 1)
        if (expression.contains("#")) {
            q_2.r(expression, (props["variables"] as Map<String, Any?>))
        } else {
            JsonValueHelper.getNestedValue(expression, props["variables"] as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        verticalArrangementRaw
    }) as? String ?: "Top"
    val verticalArrangement = q_2.u(verticalArrangementValue, props, "verticalArrangement".startsWith("gradient"))

    // Mirrors the arrangement handling, with "Start" as the default for both a missing key and a
    // non-string result.
    val horizontalAlignmentRaw = runCatching { props["horizontalAlignment"] }.onFailure { println("Error: ${it.message} - horizontalAlignment") }.getOrNull() ?: if (!props.containsKey("horizontalAlignment")) "Start" else null
    val horizontalAlignmentValue: String = (if (horizontalAlignmentRaw is String && horizontalAlignmentRaw.startsWith("{") && horizontalAlignmentRaw.endsWith("}")) {
        val expression = horizontalAlignmentRaw.substring(1, horizontalAlignmentRaw.length - 1)
        if (expression.contains("#")) {
            q_2.r(expression, (props["variables"] as Map<String, Any?>))
        } else {
            JsonValueHelper.getNestedValue(expression, props["variables"] as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        horizontalAlignmentRaw
    }) as? String ?: "Start"
    val horizontalAlignment = q_2.u(horizontalAlignmentValue, props, "horizontalAlignment".startsWith("gradient"))

    val verticalScrollState = rememberScrollState()
    val horizontalScrollState = rememberScrollState()
    val styledModifier = modifier.fromStyleMap(props)
    // The lambdas are remembered per scroll state, so applyScrollModifier receives the same
    // provider instance across recompositions while the state object is unchanged.
    val verticalScrollProvider = remember(verticalScrollState) { { verticalScrollState } }
    val horizontalScrollProvider = remember(horizontalScrollState) { { horizontalScrollState } }

    // Strings not listed, such as "Middle", fall back to Arrangement.Top and Alignment.Start.
    Column(
        modifier = styledModifier.applyScrollModifier(props, verticalScrollState = verticalScrollProvider, horizontalScrollState = horizontalScrollProvider),
        verticalArrangement = when (verticalArrangement) {
            "Center" -> Arrangement.Center
            "Top" -> Arrangement.Top
            "Bottom" -> Arrangement.Bottom
            "SpaceBetween" -> Arrangement.SpaceBetween
            "SpaceAround" -> Arrangement.SpaceAround
            "SpaceEvenly" -> Arrangement.SpaceEvenly
            else -> Arrangement.Top
        },
        horizontalAlignment = when (horizontalAlignment) {
            "Start" -> Alignment.Start
            "CenterHorizontally" -> Alignment.CenterHorizontally
            "End" -> Alignment.End
            else -> Alignment.Start
        }
    ) {
        // Exposes this ColumnScope through LocalBackground to every child drawn by
        // renderComponent.
        CompositionLocalProvider(BackgroundStyleModifier.LocalBackground provides this) {
            processedChildren.forEach { child ->
                renderComponent(child)
            }
        }
    }
}
