/*
 * Reads config.one and config.two once at construction and exposes them as Java fields.
 */
package buttonpair

import app.misc.MainButton
import twobutton.TwoButtonConfig

/** The two-button layout's buttons, first and second as the config holds them. */
class ButtonPairModel(config: TwoButtonConfig) {
    @JvmField val first: MainButton = config.one
    @JvmField val second: MainButton = config.two
}
