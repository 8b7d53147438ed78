/*
 * View ids exposed as static fields through JvmField. Each field keeps its id's own name.
 */
package com.elvalia.portraitlib

/** View ids of the portrait screen's bound layouts under the names its bindings use. */
object ViewIds {
    @JvmField val recyclerViewColorSelection = R.id.recyclerViewColorSelection
    @JvmField val portraitRecyclerView = R.id.portraitRecyclerView
    @JvmField val containerItem = R.id.containerItem
    @JvmField val imageViewPreview = R.id.imageViewPreview
}
