/*
 * Holds a single item view state, adding no behaviour of its own.
 */
package app.viewstate2

import duotonelist.ItemViewState

class ItemViewStateWrapper(val itemViewState: ItemViewState){

}
