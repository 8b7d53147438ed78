/*
 * Keeps either a settings cache file or a composite intent resolver in target, and each method
 * casts it to the form it needs. loadCachedSettings reads the file as JSON and returns null when
 * the file is missing or cannot be read. launchRelaunchScreen asks the resolver chain for a
 * relaunch-screen intent and starts that activity. buildChain assembles the chain.
 */
package launcher

import android.content.Context
import android.util.Log
import coil.request.d_2
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.telriro.premium.delegate.PremiumScreenType
import org.json.JSONObject
import premium.intent.CompositeIntentResolver
import premium.intent.PremiumIntentResolver
import java.io.File
import java.io.FileInputStream

class SettingsCacheLauncher : d_2 {

    // Either the settings cache file or the intent resolver chain, depending on how the instance is used.
    @JvmField
    var target: Any? = null

    companion object {

        @JvmStatic
        fun buildChain(
            serverDriven: com.telriro.premiumhelper.serverdriven.c_2?,
        ): CompositeIntentResolver =
            CompositeIntentResolver(
                buildList {
                    // When present, the server-driven resolver is listed before the default
                    // PremiumIntentResolver.
                    if (serverDriven != null) {
                        add(com.telriro.premiumhelper.serverdriven.d_2(serverDriven))
                    }
                    add(PremiumIntentResolver())
                },
            )
    }

    fun loadCachedSettings(): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", 3)
        var stream: FileInputStream? = null
        try {
            val file = target as File
            if (!file.exists()) {
                Log.isLoggable("FirebaseCrashlytics", 2)
                return null
            }
            stream = FileInputStream(file)
            return JSONObject(CommonUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every exit path; stream is still null here when the file was missing or the
            // cast failed.
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    fun launchRelaunchScreen(
        context: Context,
        source: String?,
    ) {
        val intent = (target as CompositeIntentResolver).createIntent(
            context,
            PremiumScreenType.RELAUNCH,
            source,
        ) ?: error("Library strategy chain should never return null")

        // The relaunch screen type is also set as an intent extra, next to the one passed to the
        // resolver.
        intent.putExtra(
            "premium_screen_type",
            PremiumScreenType.RELAUNCH,
        )

        context.startActivity(intent)
    }
}
