/*
 * Reads colour, text and font size from the component map through resolveKey and passes them to
 * StyledText, leaving alignment and line height unspecified.
 */
package com.evritec.composeremote.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui2.StyledText
import color.parseColor
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap

/**
 * A layout's "Text" component (in no file; written from its caller, renderComponent): its "text"
 * (a "{...}" reference read from the layout's variables), in its "color" and "fontSize" (sp) where
 * given, else in the surrounding content colour, styled by the component's modifier.
 */
@Composable
fun RenderText(data: Map<String, Any?>, modifier: Modifier) {
    // With no colour key, or one that resolves to null, this is null and the text gets
    // Color.Unspecified below, so it takes the surrounding colour.
    val color = data.resolveKey<String>("color")?.let { parseColor(it, BackgroundStyleModifier.readFlag()) }
    // Missing text draws as an empty string; maxLines of Int.MAX_VALUE with Clip lets the text
    // wrap without a limit and never ellipsizes it.
    StyledText(
        text = data.resolveKey<String>("text") ?: "",
        modifier = modifier.fromStyleMap(data),
        style = TextStyle.Default,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
        fontSize = data.resolveKey<Float>("fontSize")?.sp ?: TextUnit.Unspecified,
        color = color ?: Color.Unspecified,
        maxLines = Int.MAX_VALUE,
        overflow = TextOverflow.Clip
    )
}
