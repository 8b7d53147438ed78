/*
 * A fixed, ordered list of outer and inner gradient pairs for the colour picker; each gradient is
 * a list of hex colour strings plus an angle value (0 to 180 here).
 */
package colorpicker

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitGradient
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

/**
 * The colours of the portrait colour picker, first the one the portrait view starts with (white
 * outside, the blue-violet gradient inside).
 */
object PortraitColors {
    /**
     * Index 0 must stay the pair the view starts with. The first two outer gradients repeat one
     * colour, so they paint a flat fill.
     */
    val colors: List<PortraitColor> = listOf(
        PortraitColor(PortraitGradient(listOf("#ffffff", "#ffffff"), 45), PortraitGradient(listOf("#8af4f7", "#7b64f2", "#d628f3"), 45)),
        PortraitColor(PortraitGradient(listOf("#ffffff", "#ffffff"), 45), PortraitGradient(listOf("#ff5252", "#ffb74d"), 90)),
        PortraitColor(PortraitGradient(listOf("#212121", "#424242"), 0), PortraitGradient(listOf("#69f0ae", "#00b0ff"), 135)),
        PortraitColor(PortraitGradient(listOf("#fce4ec", "#f8bbd0"), 45), PortraitGradient(listOf("#ec407a", "#7e57c2"), 180))
    )
}
