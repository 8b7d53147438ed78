/*
 * Data holder grouping a main button, four numbered buttons and an isFourAdVisible flag.
 */
package app.button

import app.misc.EmptyMarker
import app.misc.MainButton

data class FiveButtonConfig(
    val main: MainButton,
    val one: MainButton,
    val two: MainButton,
    val three: MainButton,
    val four: MainButton,
    val isFourAdVisible: Boolean
): EmptyMarker()
