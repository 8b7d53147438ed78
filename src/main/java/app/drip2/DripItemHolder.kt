/*
 * Holds one drip item view state, imported here under the alias DripItem2.
 */
package app.drip2

import app.drip.list.DripItemViewState as DripItem2

class DripItemHolder(val dripItemViewState: DripItem2)
