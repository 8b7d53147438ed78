package com.elvalia.texteditorlib.ui.fragment

/**
 * The text editor's apply state: whether the edited style holds a pro part (font, colours or
 * shadow), as [TextEditorFragmentViewState.isTextStylePro], and the second flag the view model
 * starts as false.
 */
data class TextStyleState(
    val hasAllStyles: Boolean,
    val isValidAll: Boolean
)
