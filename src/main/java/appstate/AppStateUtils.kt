/*
 * Routes the app's pro flag through calls on z_2: setProUser passes it to setNoEncryptFlag, and
 * every reader returns isCacheUsable. All calls pass the application context, so any Context the
 * caller holds gives the same answer.
 */
package appstate

import android.content.Context
import androidx.compose.ui.node.z_2

/**
 * The app's pro state, as the purchase check last set it ([setProUser]): the one flag of the pro
 * store (`z_2`'s [core.ProDataStore]) that the tool screens, the ads and the market read too, so
 * every screen reads the same answer. The readers are that flag under the names their callers use.
 */
object AppStateUtils {

    fun setProUser(context: Context, isPro: Boolean) {
        z_2.setNoEncryptFlag(context.applicationContext, isPro)
    }

    /**
     * Writes the pro store's current answer back into it (its stored flag and its flow), so the
     * screens opened next read the current answer.
     */
    fun updateState(context: Context) {
        // The read happens before the write, so the value written is the one isCacheUsable returns
        // at this moment.
        setProUser(context, z_2.isCacheUsable(context.applicationContext))
    }

    /**
     * Every other reader below delegates here, so all of them return the same value at any moment.
     */
    fun isProUser(context: Context): Boolean = z_2.isCacheUsable(context.applicationContext)

    fun isPro(context: Context): Boolean = isProUser(context)

    fun isUserPro(context: Context): Boolean = isProUser(context)

    fun isAppPro(context: Context): Boolean = isProUser(context)

    fun isPremium(context: Context): Boolean = isProUser(context)

    fun isPremiumUser(context: Context): Boolean = isProUser(context)

    fun isPurchased(context: Context): Boolean = isProUser(context)
}
