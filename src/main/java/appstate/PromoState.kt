package appstate

import android.content.Context

/**
 * Whether a promotion that makes the market's paid items free runs for this user. Nothing in the
 * app starts one (no campaign is stored or configured), so none runs.
 */
fun AppStateUtils.isPromoActive(context: Context): Boolean = false
