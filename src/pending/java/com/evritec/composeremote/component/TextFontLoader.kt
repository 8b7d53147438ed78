/*
 * Builds a font family for a resolved weight and stores it in the caller's state.
 */
package com.evritec.composeremote.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import font.loader.FontFamilyProvider
import util.ArrayUtils

suspend fun loadFontFamily(
    font: String?,
    weight: FontWeight?,
    parsedStyle: TextStyleParams?,
    fontProvider: FontFamilyProvider,
    fontFamilyState: MutableState<FontFamily?>
) {
    if (font != null) {
        // The weight comes from the explicit weight, then parsedStyle, then Normal, so a null
        // weight with a Bold style gives Bold.
        fontProvider.createFontFamily(
            font,
            ArrayUtils.asList(
                weight
                    ?: parsedStyle?.fontWeight ?: FontWeight.Normal
            )
        )
            .also { fontFamilyState.value = it }
    }
}
