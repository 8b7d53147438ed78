/*
 * Adds an isPremiumUser property to any Context. It reads and writes through AppStateUtils on each
 * access and stores nothing itself.
 */
package premium

import android.content.Context
import appstate.AppStateUtils

/**
 * The app's pro flag (the one [AppStateUtils] keeps), as the billing library reads and sets it.
 */
var Context.isPremiumUser: Boolean
    get() = AppStateUtils.isProUser(this)
    set(value) {
        AppStateUtils.setProUser(this, value)
    }
