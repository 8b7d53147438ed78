/*
 * Holds one FilterItemViewState, exposed as maskItemViewState, and nothing else.
 */
package maskitem

import filter2.FilterItemViewState

class MaskItemModel(val maskItemViewState: FilterItemViewState)
