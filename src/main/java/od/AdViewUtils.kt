/*
 * Small helpers the banner code calls on its ad view.
 */
package od

import android.view.View

/** The banner view's own visibility and layout steps. */
object AdViewUtils {

    /** A banner ad arrived: the view shows. */
    fun showAd(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Asks the view to be measured and laid out again on the next pass.
     */
    fun requestLayout(view: View) {
        view.requestLayout()
    }
}
