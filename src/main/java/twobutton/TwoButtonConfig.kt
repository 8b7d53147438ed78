/*
 * Pairs two main buttons in a data class extending EmptyMarker.
 */
package twobutton

import app.misc.EmptyMarker
import app.misc.MainButton

data class TwoButtonConfig(
    val one: MainButton,
    val two: MainButton
) : EmptyMarker()
