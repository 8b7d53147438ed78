/*
 * Groups exactly four MainButton values into one immutable config that is also an EmptyMarker.
 */
package font.selection

import app.misc.EmptyMarker
import app.misc.MainButton

data class FourButtonConfig(
    val one: MainButton,
    val two: MainButton,
    val three: MainButton,
    val four: MainButton
) : EmptyMarker()
