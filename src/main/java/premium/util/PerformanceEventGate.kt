/*
 * Runs a callback only when the remote configuration flag for sending performance events is on.
 * Subclasses reach this check through the companion.
 */
package premium.util

import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.PremiumHelper

open class PerformanceEventGate {
    companion object {
        @JvmStatic
        fun runIfPerformanceEventsEnabled(action: () -> Unit) {
            val premiumHelper = PremiumHelper.getInstance()
            if (premiumHelper.configuration.get(PremiumHelperKeys.PH_SEND_PERFORMANCE_EVENTS)) {
                action()
            }
        }
    }
}
