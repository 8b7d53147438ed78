package com.elvalia.portraitlib

/**
 * The mask files (by their keys) that the portrait edit screen's reset, undo and redo buttons put
 * back; a null key leaves its button without effect.
 */
data class MaskMapUndoRedoData(
    val baseMapFileKey: String?,
    val undoMapFileKey: String?,
    val redoMapFileKey: String?
)
