package buttonpair

import app.misc.MainButton
import twobutton.TwoButtonConfig

/** The two-button layout's buttons, first and second as the config holds them. */
class ButtonPairModel(config: TwoButtonConfig) {
    val first: MainButton = config.one
    val second: MainButton = config.two
}
