/*
 * Assigns a FiveButtonConfig's named buttons to positional fields and wraps the ad-icon flag in
 * Options.
 */
package app.button

import app.misc.MainButton

/**
 * The five-button layout's buttons in the order its binding draws them: the side main button,
 * the second, the side sub button, the fourth and the third; [options] says whether the icon
 * beside the fourth (its ad) shows.
 */
class ButtonsModel(config: FiveButtonConfig) {
    val firstButton: MainButton = config.main
    val secondButton: MainButton = config.two
    /**
     * The positions do not follow the config's names: third takes one, and fifth takes three.
     */
    val thirdButton: MainButton = config.one
    val fourthButton: MainButton = config.four
    val fifthButton: MainButton = config.three
    val options = Options(config.isFourAdVisible)

    class Options(val showIcon: Boolean)
}
