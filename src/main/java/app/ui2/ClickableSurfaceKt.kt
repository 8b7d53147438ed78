/*
 * Draws a clickable Row whose fill, click indication and optional border all follow one shape, and
 * gives its content a content color. The caller's modifier comes first. A chain built in a fixed
 * order follows it: clip, fill and click handling, an optional border, an optional hand cursor,
 * and padding last, so the padding sits inside the clickable, bordered area.
 */
package app.ui2

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ClickableBorderedSurface(
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    contentPadding: PaddingValues,
    borderColor: Color,
    borderWidth: Dp,
    modifier: Modifier,
    indication: Indication?,
    interactionSource: MutableInteractionSource,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    content: @Composable RowScope.() -> Unit
) {
    // Order matters here because each modifier wraps the ones after it. Folding the list with
    // then, starting from the empty Modifier, keeps the list's outer-to-inner order.
    val positionMods = buildList {
        // Clipping first confines both the fill and the click indication to the shape, which is
        // why the fill itself can use RectangleShape.
        add(
            Modifier
                .clip(shape)
                .background(
                    color = containerColor,
                    shape = RectangleShape
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick,
                )
        )
        // A zero width or an Unspecified color skips the border entirely. For example, 1.dp with a
        // real color draws it, while 0.dp draws nothing.
        if (borderWidth > 0.dp && borderColor != Color.Unspecified) {
            add(
                Modifier.border(
                    borderWidth,
                    color = borderColor,
                    shape = shape
                )
            )
        }
        // Hover pointer icon only while the surface is clickable
        if (enabled) {
            add(
                Modifier.pointerHoverIcon(PointerIcon.Hand)
            )
        }
        // Because padding comes last, it insets only the content, so the touch target and border
        // still cover the padded edge.
        add(
            Modifier
                .padding(contentPadding)
        )
    }.fold<_, Modifier>(Modifier) { p, c -> p.then(c) }

    val finalDraw = modifier.then(positionMods)

    Row(
        modifier = finalDraw,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        // Content that reads LocalContentColor picks up contentColor here, such as mergeThemed in
        // StyledTextKt when its color argument is Unspecified.
        CompositionLocalProvider(
            LocalContentColor provides contentColor
        ) {
            content()
        }
    }
}
