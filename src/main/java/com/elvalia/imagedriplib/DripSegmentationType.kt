/*
 * Lists the three segmentation modes, each with a property testing for itself.
 */
package com.elvalia.imagedriplib

enum class DripSegmentationType {
  DRIP_OVERLAY, DRIP_BACKGROUND, DRIP_COLOR;

  val isDripOverlay: Boolean
    get() = this == DRIP_OVERLAY

  val isDripBackground: Boolean
    get() = this == DRIP_BACKGROUND

  val isDripColor: Boolean
    get() = this == DRIP_COLOR
}
