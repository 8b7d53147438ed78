/*
 * Renders plain or annotated text with BasicText, in a style merged from explicit arguments, the
 * current content color and the given TextStyle. Both composables share mergeThemed, so they
 * differ only in text type and parameter order.
 */
package app.ui2

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

@Composable
fun StyledText(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // softWrap is fixed to false, so text never wraps at the width limit. Lines break only at
    // newline characters, and maxLines with overflow decide what happens to the rest.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(
            textAlign, fontSize, color, fontWeight, fontFamily, lineHeight, letterSpacing
        ),
        softWrap = false,
        overflow = overflow,
        minLines = minLines,
        maxLines = maxLines
    )
}

/**
 * Behaves the same as StyledText, but lineHeight comes after color here, so positional callers
 * must follow each signature's own order.
 */
@Composable
fun StyledAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    lineHeight: TextUnit,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(
            textAlign, fontSize, color, fontWeight, fontFamily, lineHeight, letterSpacing
        ),
        softWrap = false,
        overflow = overflow,
        minLines = minLines,
        maxLines = maxLines
    )
}

// Each value falls back to the theme and then to the style when unspecified
@Composable
fun TextStyle.mergeThemed(
    textAlign: TextAlign,
    fontSize: TextUnit,
    color: Color,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    lineHeight: TextUnit,
    letterSpacing: TextUnit
): TextStyle {
    // copy keeps every other field of the receiver. Color takes the first specified value of the
    // argument, LocalContentColor.current and the style's color. Font size, letter spacing,
    // alignment and line height take the argument and fall back only to the style's value.
    // fontWeight and fontFamily are used as passed, so an explicit null clears them while the
    // defaults keep the style's. For example, color = Color.Unspecified with fontSize =
    // TextUnit.Unspecified yields the content color and the style's font size.
    return copy(
        color = listOf(
            color,
            LocalContentColor.current,
            this.color
        ).firstOrNull { it != Color.Unspecified } ?: Color.Unspecified,
        fontSize = listOf(
            fontSize,
            this.fontSize
        ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = listOf(
            letterSpacing,
            this.letterSpacing
        ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
        textAlign = listOf(
            textAlign,
            this.textAlign
        ).firstOrNull { it != TextAlign.Unspecified } ?: TextAlign.Unspecified,
        lineHeight = listOf(
            lineHeight,
            this.lineHeight
        ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
    )
}
