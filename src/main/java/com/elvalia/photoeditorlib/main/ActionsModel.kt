package com.elvalia.photoeditorlib.main

/**
 * Bound to the editor screen: while an update action is active, the undo/redo buttons stay
 * disabled and the action layout stays shown.
 */
data class ActionsModel(val isUpdateActionActive: Boolean)
