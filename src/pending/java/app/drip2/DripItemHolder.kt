package app.drip2

import app.drip.adapter.DripItem2

/**
 * Wraps one DripItem2 unchanged.
 */
class DripItemHolder(val dripItemViewState: DripItem2)
