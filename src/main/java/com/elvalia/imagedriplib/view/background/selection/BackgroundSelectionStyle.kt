package com.elvalia.imagedriplib.view.background.selection

/** How the picked background cell is marked. */
class BackgroundSelectionStyle(val selectionBorderStyle: SelectionBorderStyle)
