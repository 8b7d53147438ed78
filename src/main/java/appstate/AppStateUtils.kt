package appstate

import android.content.Context
import android.preference.PreferenceManager
import androidx.compose.ui.node.z_2

/**
 * The app's pro state, as the purchase check last set it ([setProUser]); kept in the default
 * preferences so every screen reads the same answer. The readers are one flag under the names
 * their callers use.
 */
object AppStateUtils {

    private const val KEY_PRO_USER = "app_state_pro_user"

    fun setProUser(context: Context, isPro: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PRO_USER, isPro).apply()
    }

    /**
     * Takes the pro state again from the premium helper's pro store (what the purchase check
     * keeps), so the screens opened next read the current answer.
     */
    fun updateState(context: Context) {
        setProUser(context, z_2.isCacheUsable(context.applicationContext))
    }

    fun isProUser(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PRO_USER, false)

    fun isPro(context: Context): Boolean = isProUser(context)

    fun isUserPro(context: Context): Boolean = isProUser(context)

    fun isAppPro(context: Context): Boolean = isProUser(context)

    fun isPremium(context: Context): Boolean = isProUser(context)

    fun isPremiumUser(context: Context): Boolean = isProUser(context)

    fun isPurchased(context: Context): Boolean = isProUser(context)
}
