/*
 * Wraps a single BackgroundItem2 so it can be held as view state.
 */
package app.background3

import app.background4.BackgroundItem2

class BackgroundItemViewStateHolder(val backgroundItemViewState: BackgroundItem2)
