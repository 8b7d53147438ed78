/*
 * Holds which text controller type is selected for the toolbar title.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.texteditorlib.ui.view.TextControllerType

data class TextToolbarTitleViewState(
        val selectedType: TextControllerType
)
