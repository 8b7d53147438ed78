package com.elvalia.photoeditorlib.main

/**
 * Bound to the editor screen: while a history step runs (caching, undo or redo: the history
 * stream's Loading), the undo/redo buttons stay disabled and its progress panel shows.
 */
data class ActionsModel(val isUpdateActionActive: Boolean)
