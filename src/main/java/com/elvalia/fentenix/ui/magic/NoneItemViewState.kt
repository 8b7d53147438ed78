/*
 * The "none" row; it starts selected and has style id "none".
 */
package com.elvalia.fentenix.ui.magic

data class NoneItemViewState(
    val bitmapPath: String?,
    override val styleId: String = "none",
    override var isSelected: Boolean = true
) : ItemViewState(true, "none")
