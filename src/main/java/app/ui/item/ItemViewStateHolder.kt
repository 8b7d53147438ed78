/*
 * Wraps a single ItemViewState for the UI item package.
 */
package app.ui.item

import poster.ItemViewState

class ItemViewStateHolder(val itemViewState: ItemViewState) {
}
