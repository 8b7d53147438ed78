// The rest of app.background.BackgroundSelectionHandler (see BackgroundSelectionHandler.kt): the
// cases whose targets wait in src/pending/java (DripEditFragment, TextEditorFragment). Only the
// fit screen's case 0 is built in main; each case goes back into the class as its target comes in.
package app.background

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View

import androidx.compose.foundation.lazy.layout.x0_2
import androidx.core.view.isVisible

import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleState
import drip.DripItem
import textstyle.TextStyleSelection

/**
 * A two-argument callback whose meaning depends on action; both arguments and target are cast to
 * the types the action expects, and the result is always Unit.
 */
class BackgroundSelectionHandlerWaitingCases(private val target: Any, private val action: Int) : (Any?, Any?) -> Any? {

    /**
     * Action 1 handles a drip item selection. Every other action handles a text style selection,
     * and that path ignores the second argument.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (action) {
            1 -> {
                // Selects the drip item at the given index; the final argument is passed as false.
                val index = first as Int
                val itemViewState = second as DripItem
                (target as DripEditFragment).dripViewModel.selectDripItem(index, itemViewState, false)
            }
            else -> {
                // first must be a TextStyleSelection.
                val selection = first as TextStyleSelection
                (target as TextEditorFragment).apply {
                    // The resolved style is applied to the preview first, and invalidate makes the
                    // preview redraw with it.
                    val data = selection.resolveStyle()
                    // A style without a font item sets a null typeface on the preview.
                    binding.previewText.face = data.fontData.fontItem?.typeFace
                    binding.previewText.run {
                        setFontColorData(data.colorData.textStyleColorFontData)
                        setStrokeColorData(data.colorData.textStyleColorStrokeData)
                        setBackgroundColorData(data.colorData.textStyleColorBackgroundData)
                    }
                    binding.previewText.run {
                        setShadowAdjustData(data.shadowData.adjustData)
                        setShadowColorData(data.shadowData.textStyleShadowColorData)
                        setShadowPositionData(data.shadowData.positionData)
                    }
                    binding.previewText.alignmentData = data.alignmentData
                    binding.previewText.invalidate()
                    // Every part of the resolved style is written to the view model for the active
                    // text, then the state is republished with this style as its list of styles.
                    if (textEditorViewModel != null) {
                        // The updates below apply to the text that is active in the preview at the
                        // moment of the click.
                        val activeTextId = binding.previewText.activeTextId
                        // The style is resolved again here, and again for the font and controller
                        // updates below, instead of reusing the preview's data.
                        val style = selection.resolveStyle()
                        // Only a preset selection carries a preset id; any other selection passes
                        // null.
                        val presetId = (selection as? TextStyleSelection.PresetSelection)?.preset?.presetId
                        textEditorViewModel!!.updateFont(activeTextId, style.fontData)
                        textEditorViewModel!!.updateColorFont(activeTextId, style.colorData.textStyleColorFontData)
                        textEditorViewModel!!.updateColorStroke(activeTextId, style.colorData.textStyleColorStrokeData)
                        textEditorViewModel!!.updateColorBackground(activeTextId, style.colorData.textStyleColorBackgroundData)
                        textEditorViewModel!!.updateShadowAdjust(activeTextId, style.shadowData.adjustData)
                        textEditorViewModel!!.updateShadowColor(activeTextId, style.shadowData.textStyleShadowColorData)
                        textEditorViewModel!!.updateShadowPosition(activeTextId, style.shadowData.positionData)
                        textEditorViewModel!!.updateAlignment(activeTextId, style.alignmentData)
                        // The preset id is null for non-preset selections, as worked out above.
                        textEditorViewModel!!.overridePresetIdIsNotChanged(activeTextId, presetId)
                        val state = textEditorViewModel!!.state
                        val oldValue = state.d()
                        // With no prior state, a new TextStyleState is built holding this one
                        // style and false. Otherwise only textStyles is replaced and the other
                        // fields are kept.
                        state.j(
                            oldValue?.copy(textStyles = x0_2.h(style))
                                ?: TextStyleState(x0_2.h(style), false)
                        )
                    }
                    if (stickerViewModel != null) {
                        stickerViewModel!!.state.apply {
                            // Marks only the entry equal to the selection as selected, then
                            // republishes the same list; this throws if the state holds no value.
                            val styles = d()!! as List<TextStyleSelection>
                            // Selection uses equality, not position. For example, with styles [A,
                            // B, C] and selection B, only B ends up selected, and any other entry
                            // equal to B would be selected too.
                            styles.forEach { it.selected = selection == it }
                            j(d()!!)
                        }
                    }
                    // Without a font view model the font list is left as it is, but the controller
                    // below still receives the style.
                    fontViewModel?.selectFontByData(selection.resolveStyle().fontData)
                    binding.controllerView.setInitialData(selection.resolveStyle())
                    // Plays the confirm button animation only when the button is visible.
                    if (binding.confirmButton.isVisible) {
                        (binding.confirmButton.drawable as? AnimatedVectorDrawable)?.start()
                    }
                }
            }
        }
        // Both branches end here, so the caller always receives Unit.
        return Unit
    }
}
