/*
 * Pairs a drip item with the origin that picks its load path.
 */
package com.elvalia.imagedriplib.view.drip.model

import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.model.Origin

class DripDataModel(val drip: DripItem, val origin: Origin)
