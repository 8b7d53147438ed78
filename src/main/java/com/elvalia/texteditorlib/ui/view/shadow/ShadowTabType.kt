package com.elvalia.texteditorlib.ui.view.shadow

/**
 * Shadow controller view tab item type.
 */
enum class ShadowTabType(val index: Int) {
    /**
     * The index matches the order in which ShadowControllerView adds its tabs.
     */
    ADJUST(index = 0),
    POSITION(index = 1),
    COLOR(index = 2)
}
