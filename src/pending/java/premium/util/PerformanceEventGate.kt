package premium.util

import com.telriro.premiumhelper.b_2
import com.telriro.premiumhelper.e_2

open class PerformanceEventGate {
    companion object {
        @JvmStatic
        fun runIfPerformanceEventsEnabled(action: () -> Unit) {
            // When the flag is off, the action is dropped, not deferred.
            val premiumHelper = e_2.a_2.a()
            if (premiumHelper.j.get(b_2.PH_SEND_PERFORMANCE_EVENTS)) {
                action()
            }
        }
    }
}
