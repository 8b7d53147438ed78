package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData

/**
 * The kind selects the meaning of target and both arguments: 0 stroke color update, 1 delimiter
 * search, other values a filter swap. Split: case 0 waits here; the others are in
 * TextEditorCallback.kt in main.
 */
class TextEditorCallback(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind) {
            0 -> {
                val strokeData = p1 as TextStyleColorStrokeData
                val fragment = target as TextEditorFragment
                fragment.binding.previewText.setStrokeColorData(strokeData)
                fragment.textEditorViewModel?.updateColorStroke(fragment.binding.previewText.getActiveTextId(), strokeData)
                return Unit
            }

            else -> return Unit
        }
    }
}
