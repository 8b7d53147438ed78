/*
 * Two argument-free callbacks, one for each button of the rewarded dialog.
 */
package listeners

/** The rewarded dialog's host (its parent fragment): watch the ad, or go pro. */
interface RewardedDialogListener {
    fun onWatchClicked()

    fun onProClicked()
}
