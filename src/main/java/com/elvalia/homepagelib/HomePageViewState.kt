/*
 * Holds the home page's three optional button layouts, bottom-button config and theme mode as one
 * value. Its own equality, hashing and text form cover all five fields. A companion check picks
 * out buttons whose link is not the subscription deep link.
 */
package com.elvalia.homepagelib

import app.misc.BottomButton
import app.misc.BottomButtonConfig
import com.elvalia.deeplinklib.DeepLinks
import app.button.ButtonsModel
import font.selection.FontSet
import buttonpair.ButtonPairModel

/**
 * By default there are no layouts, a bottom config of five nulls and DARK mode.
 */
data class HomePageViewState(
    val fiveButtonLayoutViewState: ButtonsModel? = null,
    val fourButtonLayoutViewState: FontSet? = null,
    val twoButtonLayoutViewState: ButtonPairModel? = null,
    val bottomButtonConfig: BottomButtonConfig = BottomButtonConfig(null, null, null, null, null),
    val mode: Mode = Mode.DARK
) {
    /**
     * Compares the same five fields that hashCode mixes, so equal states always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomePageViewState) return false

        if (fiveButtonLayoutViewState != other.fiveButtonLayoutViewState) return false
        if (fourButtonLayoutViewState != other.fourButtonLayoutViewState) return false
        if (twoButtonLayoutViewState != other.twoButtonLayoutViewState) return false
        if (bottomButtonConfig != other.bottomButtonConfig) return false
        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0. With all three layouts null, the running
        // result stays 0, then becomes the config's hash and finally 31 times that plus the mode's
        // hash.
        var result = fiveButtonLayoutViewState.hashCode()
        result = 31 * result + fourButtonLayoutViewState.hashCode()
        result = 31 * result + twoButtonLayoutViewState.hashCode()
        result = 31 * result + bottomButtonConfig.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomePageViewState(fiveButtonLayoutViewState=$fiveButtonLayoutViewState, fourButtonLayoutViewState=$fourButtonLayoutViewState, twoButtonLayoutViewState=$twoButtonLayoutViewState, bottomButtonConfig=$bottomButtonConfig, mode=$mode)"
    }

    companion object {
        /**
         * This is a substring test: any URL that contains the subscription URI anywhere counts as
         * a subscription and gives false.
         */
        fun isNotSubscription(button: BottomButton): Boolean {
            return !button.deepLinkUrl.contains(DeepLinks.SUBSCRIPTION.uri)
        }
    }
}
