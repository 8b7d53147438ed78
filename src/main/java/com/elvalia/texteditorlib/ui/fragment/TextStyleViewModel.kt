/*
 * Keeps style data for each position and publishes a small state object through LiveData. Each
 * update method takes a position and one piece of style data. It replaces the matching entry in
 * textStyles with a copy that carries that piece, and sets isPresetChanged according to whether
 * the entry has a presetId. It then republishes state, with hasAllStyles recomputed by passing the
 * updated entry to x0_2.h. Entries must already exist in the map, and the config field is read
 * only by the separate hasAllStyles() comparison.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData

class TextStyleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Style data keyed by position. The update methods only replace existing keys and never add
     * one, so entries must be put here from outside before any update has an effect.
     */
    val textStyles = hashMapOf<Int, TextStyleData>()

    /**
     * Writes go through the value setter, which LiveData allows only on the main thread, so every
     * update method must be called on that thread.
     */
    val state = MutableLiveData<TextStyleState>()

    /**
     * Initial configuration; while it is null, hasAllStyles() treats any stored style as a change.
     */
    var config : TextEditorFragmentConfig? = null


    init {
        // Seeded so that observers get a value at once and the update methods normally take their
        // copy branch; both flags start false.
        state.value = TextStyleState(false, false)
    }

    fun updateFont(position: Int, fontData: TextStyleFontData) {

        // An unknown position is ignored: nothing is stored and no state is emitted.
        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            // isPresetChanged is recomputed from presetId on every edit, so a style without a
            // preset stays false, and one with a preset becomes true after its first edit.
            val hasPreset = oldValue.presetId != null
            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleFontData = fontData
            )

            // When a state exists, only hasAllStyles is replaced and the second flag is kept; the
            // null branch, reached only if state was cleared from outside, resets that flag to
            // false.
            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    fun updateAlignment(position: Int, alignData: TextStyleAlignmentData) {

        // Same flow as updateFont, with the alignment data swapped in.
        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null
            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleAlignmentData = alignData
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    fun updateColorBackground(position: Int, textStyleColorBackgroundData: TextStyleColorBackgroundData) {

        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            // Color data is nested, so the inner object is copied first and then placed into a
            // copy of the outer style; the other color parts carry over unchanged.
            val oldColor = oldValue.textStyleColorData
            val newColor = oldColor.copy(
                textStyleColorBackgroundData = textStyleColorBackgroundData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleColorData = newColor
            )

            state.value = when (state.value) {

                null -> {
                    // The entry was written just above, so the non-null assertion finds it when
                    // called on the same thread.
                    TextStyleState(hasAllStyles = x0_2.h(textStyles[position]!!), false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = x0_2.h(textStyles[position]!!)
                    )
                }
            }

        }

    }

    fun updateColorStroke(position: Int, textStyleColorStrokeData: TextStyleColorStrokeData) {

        // Same nested-copy flow as updateColorBackground, replacing only the stroke color.
        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            val oldColor = oldValue.textStyleColorData
            val newColor = oldColor.copy(
                textStyleColorStrokeData = textStyleColorStrokeData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleColorData = newColor
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    fun updateColorFont(position: Int, textStyleColorFontData: TextStyleColorFontData) {

        // Same nested-copy flow, replacing only the font color.
        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            val oldColor = oldValue.textStyleColorData
            val newColor = oldColor.copy(
                textStyleColorFontData = textStyleColorFontData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleColorData = newColor
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    fun updateShadowColor(position: Int, textStyleShadowColorData: TextStyleShadowColorData) {

        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            // Shadow data is nested like color data: only the shadow color changes, while position
            // and adjust settings carry over.
            val oldShadow = oldValue.textStyleShadowData
            val newShadow = oldShadow.copy(
                textStyleShadowColorData = textStyleShadowColorData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleShadowData = newShadow
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }


        }

    }

    fun updateShadowPosition(position: Int, textStyleShadowPositionData: TextStyleShadowPositionData) {

        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            val oldShadow = oldValue.textStyleShadowData
            // Only the shadow position changes here.
            val newShadow = oldShadow.copy(
                positionData = textStyleShadowPositionData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleShadowData = newShadow
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    fun updateShadowAdjust(position: Int, textStyleShadowAdjustData: TextStyleShadowAdjustData) {

        if (textStyles.containsKey(position)) {
            val oldValue = textStyles[position]!!
            val hasPreset = oldValue.presetId != null

            val oldShadow = oldValue.textStyleShadowData
            // Only the shadow adjust settings change here.
            val newShadow = oldShadow.copy(
                adjustData = textStyleShadowAdjustData
            )

            textStyles[position] = oldValue.copy(
                isPresetChanged = hasPreset,
                textStyleShadowData = newShadow
            )

            state.value = when (state.value) {

                null -> {
                    TextStyleState(hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false, false)
                }

                else -> {
                    state.value!!.copy(
                        hasAllStyles = textStyles[position]?.let { x0_2.h(it) } ?: false
                    )
                }
            }

        }

    }

    // True when the current styles no longer match the styles of the initial config items.
    fun hasAllStyles(): Boolean {
        val config = this.config

        // No configured items and no stored styles count as unchanged. With a null config,
        // orEmpty() yields an empty list, so this branch also needs textStyles to be empty.
        if (config?.textItemConfigList.orEmpty().isEmpty() && textStyles.isEmpty()) {
            return false
        } else if (config == null || config.textItemConfigList.size != textStyles.size) {
            return true
        } else {
            // With equal counts, each configured style must match some stored style by buildKey(),
            // whatever its position. For example, config keys A, B against stored B, A give false,
            // while A, B against A, C give true because B has no match.
            return !config.textItemConfigList.all {
                val currentStyle = it.textStyleData
                textStyles.values.any {
                    currentStyle.buildKey() ==  it.buildKey()
                }
             }
        }
    }

    /**
     * Returns the stored style, or null when no entry exists for the position.
     */
    fun getTextStyle(position: Int): TextStyleData? {
        if (textStyles.containsKey(position)) {
            return  textStyles[position]
        }else {
            return null
        }
    }
    
}
