/*
 * Turns map-based layout descriptions into Compose UI. renderLayout merges variable and theme maps
 * into ComposeRemoteHost.render and renders the layout map through renderComponent.
 * renderComponent adds the current LocalJsonMap entries to the component map and works out a type
 * string, resolving "{...}" references. It then hands the merged map to the renderer for that
 * type.
 */
package com.evritec.composeremote.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose.feature.featureListContent
import app.serialization2.ComposeRemoteHost
import app.serialization2.JsonValueHelper
import com.google.android.material.textfield.q_2

@Composable
fun renderComponent(data: Map<String, Any?>, modifier: Modifier = Modifier) {
    @Suppress("UNCHECKED_CAST")
    val localVariables = JsonValueHelper.LocalJsonMap.current as Map<String, Any?>? ?: emptyMap()

    // With Map plus, the right side wins on duplicate keys, e.g. data type "Box" and local type
    // "Text" yields "Text".
    val componentsMap = LinkedHashMap(data + localVariables)

    // Any exception here is printed and leaves type null.
    val type = runCatching {
        componentsMap["type"]
    }.onFailure {
        println("Error: ${it.message} - type")
    }.getOrNull()

    // A missing "type" key counts as an empty type, a present null value stays null
    val variableType = if (type == null && !componentsMap.containsKey("type")) {
        ""
    } else {
        type
    }

    // "{name}" is resolved against the "variables" map of the component
    val finalType = if (variableType is String && variableType.startsWith("{") && variableType.endsWith("}")) {
        // Strips the braces, e.g. "{header.kind}" becomes "header.kind".
        val innerType = variableType.substring(1, variableType.length - 1)
        // Names containing "#" need "variables" to hold a map, since the cast does not accept
        // null; other names fall back to an empty map.
        val resolved = if (innerType.contains("#")) {
            val variables = componentsMap["variables"] as Map<String, Any?>
            q_2.r(innerType, variables)
        } else {
            val onlyVariables = componentsMap["variables"] as? Map<String, Any?> ?: emptyMap()
            JsonValueHelper.getNestedValue(innerType, onlyVariables)
        }
        // A resolved value that is not a String becomes the empty type.
        resolved as? String ?: ""
    } else {
        variableType as? String ?: ""
    }

    val endType = q_2.u(finalType, componentsMap, "type".startsWith("gradient"))

    // A type matching none of these names, including the empty type, renders nothing.
    when (endType) {
        "Box" -> RenderBox(componentsMap, modifier)
        "Spacer" -> MapContentFunctions.MapContent(componentsMap, modifier, currentComposer, 0)
        "Text" -> RenderText(data = componentsMap, modifier = modifier)
        "Image" -> renderImage(node = componentsMap, modifier = modifier)
        "FeaturesTable" -> featureListContent(data = componentsMap, modifier = modifier)
        "GradientBox" -> GradientBox(json = componentsMap, modifier = modifier)
        "Button" -> DynamicButton(map = componentsMap, modifier = modifier)
        "Row" -> ColumnRenderer(itemSpec = componentsMap, modifier = modifier)
        "Column" -> RenderColumn(componentsMap, modifier)
        "HorizontalPager" -> renderPager(props = componentsMap, modifier = modifier)
    }
}

@Composable
fun renderLayout(
    layoutWithVariables: LayoutWithVariables,
    variables: Map<String, Any>,
    modifier: Modifier = Modifier,
    onClick: (Map<String, Any?>) -> Unit = {},
) {
    // Later maps win on clashing keys, so caller variables override themes, which override the
    // layout's own variables.
    ComposeRemoteHost.render(
        layoutWithVariables.variables + layoutWithVariables.themes + variables
    ) {
        renderComponent(data = layoutWithVariables.layout, modifier = modifier)
    }
}
