/*
 * Turns edit actions into row view states through ActionItemViewStateFactory, one for each action
 * and in the same order.
 */
package com.elvalia.dialogslib.continueediting

object ActionItemMapper {
    fun toViewStates(actions: List<EditAction>): List<ActionItemViewState> {
        return arrayListOf<ActionItemViewState>().apply {
            for (action in actions) {
                add(ActionItemViewStateFactory.create(action))
            }
        }
    }
}
