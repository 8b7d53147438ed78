// The rest of CarouselActionAdapter (see CarouselActionAdapter.kt): the text editor's colour font,
// whose preview text holds no setFontColorData.
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment

internal class CarouselActionAdapter(
    private val target: Any,
    private val caseIndex: Int
) : (Any?, Any?) -> Unit {
    /**
     * With only an else branch, caseIndex never changes the result; p1 must be a
     * TextStyleColorFontData and p2 a non-null Int, or the casts throw before anything is updated.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            else -> {
                val colorFontItemViewState = p1 as TextStyleColorFontData
                val id = p2 as Int
                val fragment = target as TextEditorFragment
                // The preview is updated before the view model so both use the same active text
                // id.
                fragment.binding.previewText.setFontColorData(colorFontItemViewState)
                // When textEditorViewModel is null only the preview changes; activeTextId is read
                // after setFontColorData has run.
                fragment.textEditorViewModel?.updateColorFont(
                    fragment.binding.previewText.activeTextId,
                    colorFontItemViewState
                )
            }
        }
    }
}
