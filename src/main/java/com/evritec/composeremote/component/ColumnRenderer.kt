/*
 * Reads a loosely typed component spec and lays its children out side by side in a Compose Row.
 * Arrangement and alignment names come from the map, pass through q_2.u with the spec, and map
 * onto Compose constants. Style and scroll modifiers are layered onto the incoming modifier, and
 * each child spec goes to renderComponent with the row scope supplied through LocalBackground.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.material.textfield.q_2
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap

@Composable
fun ColumnRenderer(
    itemSpec: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // A missing or non-list "children" entry becomes an empty list, so the row renders empty. The
    // cast to maps is unchecked, so a bad element fails only when it is used.
    @Suppress("UNCHECKED_CAST")
    val children: List<Map<String, Any>> =
        q_2.u(
            (itemSpec.getSafe("children") as? List<*>) ?: emptyList<Any>(),
            itemSpec,
            "children".startsWith("gradient")
        ) as List<Map<String, Any>>

    val horizontalArrangement = q_2.u(
        (itemSpec.getSafe("horizontalArrangement") as? String) ?: "Start",
        itemSpec,
        "horizontalArrangement".startsWith("gradient")
    )
    // Matching below is case-sensitive, so "centerVertically" falls back to Alignment.Top, just as
    // an absent key does.
    val verticalAlignment = q_2.u(
        (itemSpec.getSafe("verticalAlignment") as? String) ?: "Top",
        itemSpec,
        "verticalAlignment".startsWith("gradient")
    )

    // Both states survive recomposition and are handed to applyScrollModifier as lambdas.
    val columnWidth = rememberScrollState()
    val columnHeight = rememberScrollState()
    val baseModifier = modifier.fromStyleMap(itemSpec)
        .applyScrollModifier(itemSpec, { columnWidth }, { columnHeight })

    Row(
        modifier = baseModifier,
        horizontalArrangement = when (horizontalArrangement) {
            "Start" -> Arrangement.Start
            "End" -> Arrangement.End
            "SpaceEvenly" -> Arrangement.SpaceEvenly
            "SpaceAround" -> Arrangement.SpaceAround
            "SpaceBetween" -> Arrangement.SpaceBetween
            "Center" -> Arrangement.Center
            else -> Arrangement.Start
        },
        verticalAlignment = when (verticalAlignment) {
            "Top" -> Alignment.Top
            "Bottom" -> Alignment.Bottom
            "CenterVertically" -> Alignment.CenterVertically
            else -> Alignment.Top
        },
    ) {
        // Expose the row scope to the rendered children
        CompositionLocalProvider(BackgroundStyleModifier.LocalBackground provides this) {
            children.forEach { spec ->
                renderComponent(spec)
            }
        }
    }
}
