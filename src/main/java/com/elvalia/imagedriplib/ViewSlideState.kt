/*
 * Names the two slide positions of a view: in and out.
 */
package com.elvalia.imagedriplib

internal enum class ViewSlideState {
  SLIDED_IN, SLIDED_OUT
}
