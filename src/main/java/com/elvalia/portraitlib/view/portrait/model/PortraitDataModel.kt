/*
 * Pairs a portrait item with its origin. An empty model is PortraitItem.empty() with Origin.NONE,
 * and isEmpty checks only the portrait.
 */
package com.elvalia.portraitlib.view.portrait.model

import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem

class PortraitDataModel(
    val portrait: PortraitItem,
    val origin: Origin
) {

    companion object {
        fun empty(): PortraitDataModel {
            return PortraitDataModel(PortraitItem.empty(), Origin.NONE)
        }
    }

    val isEmpty: Boolean
        get() = portrait.isEmpty()
}
