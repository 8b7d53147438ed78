/*
 * Turns the undo and redo stack counts into button state. A count above zero enables that action
 * and selects showColor, while zero or a negative count disables it and selects light_gray_color.
 */
package com.elvalia.maskeditlib.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.maskeditlib.R

data class EraserUndoRedoViewState(
    val undoStackCount: Int,
    val redoStackCount: Int
) {
    fun getUndoColor(context: Context): Int {
        return if (undoStackCount > 0) {
            ContextCompat.getColor(context, R.color.showColor)
        } else {
            ContextCompat.getColor(context, R.color.light_gray_color)
        }
    }

    fun getRedoColor(context: Context): Int {
        return if (redoStackCount > 0) {
            ContextCompat.getColor(context, R.color.showColor)
        } else {
            ContextCompat.getColor(context, R.color.light_gray_color)
        }
    }

    /**
     * This uses the same test as getUndoColor, so the enabled state and the color always agree.
     */
    fun canUndo(): Boolean {
        return undoStackCount > 0
    }

    fun canRedo(): Boolean {
        return redoStackCount > 0
    }

    companion object
}
