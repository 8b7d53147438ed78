/*
 * Opens the system's details screen for this app, using a settings intent built from the context's
 * package name.
 */
package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.telriro.premiumhelper.PremiumHelper

/**
 * Shared helper the shrinker left under this name: opening this app's screen in the system
 * settings ([l]), where a permission the user denied for good can still be granted.
 */
class d2_2 {

    companion object {

        /**
         * Opens the app's details screen in the system settings. Like the other ways out of the
         * app, it tells the premium helper not to treat the return as a new app start. A null
         * context (a detached fragment) opens nothing.
         */
        @JvmStatic
        fun l(context: Context?) {
            if (context == null) return
            PremiumHelper.getInstance().ignoreNextAppStart()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The details screen needs a uri with the package scheme and this app's package name
            // to know which app to show.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }
}
