/*
 * Hands an item position and state to the fragment's adapter selection, with the flag false. It
 * does nothing while the adapter is null.
 */
package com.elvalia.imageposterlib.ui

import poster.ItemViewState

class ItemViewStateCallback(val fragment: ImagePosterFragment) : (Int, ItemViewState) -> Unit {

    override operator fun invoke(position: Int, itemViewState: ItemViewState) {
        fragment.itemAdapter?.selectItem(position, itemViewState, false)
    }
}
