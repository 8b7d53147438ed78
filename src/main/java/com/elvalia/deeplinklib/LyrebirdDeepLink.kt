/*
 * Turns link strings into DeepLinkResult values through one lazily created shared instance.
 * parseDeepLink accepts only links with the fixed https prefix. It parses each link and asks the
 * router for a handler, falling back to an undefined result when no handler matches.
 * handleDynamicLink gets pending dynamic link data for an intent and reports the parsed result.
 * When that data is null, it uses a notification extra instead.
 */
package com.elvalia.deeplinklib

import android.content.Intent
import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkResult
import deeplink.DeepLinkRouter
import dynamiclink.DynamicLinkClient
import app.deeplink.DeepLinkParser

class LyrebirdDeepLink private constructor() {

    private val parser = DeepLinkParser()
    private val resolver = DeepLinkRouter()

    fun parseDeepLink(deepLink: String): DeepLinkResult? {
        return if (deepLink.startsWith("https://app.example/")) {
            val deeplinkObject = parser.parse(Uri.parse(deepLink))
            resolver.findHandler(deeplinkObject)?.createData(deeplinkObject)
                ?: DeepLinkResult.UndefinedDeepLinkData(deepLink, deeplinkObject)
        } else {
            null
        }
    }

    fun handleDynamicLink(intent: Intent, deepLinkResultListener: (DeepLinkResult?) -> Unit) {
        // The dynamic link client may be unavailable; in that case nothing is reported
        val pendingDynamicLinkData = runCatching { DynamicLinkClient.getInstance() }.getOrNull()
            ?.getDynamicLink(intent)

        // The listener runs only on success, and only when dynamic link data or the notification
        // extra is present; otherwise it is never called.
        pendingDynamicLinkData?.addOnSuccessListener { pendingDynamicLinkData ->
            var deeplinkResult: DeepLinkResult? = null
            if (pendingDynamicLinkData != null) {
                deeplinkResult =
                    parseDeepLink(pendingDynamicLinkData.link?.toString() ?: Uri.EMPTY.toString())
                deepLinkResultListener(deeplinkResult)
            } else if (intent.hasExtra("notificationDeepLink")) {
                deeplinkResult =
                    parseDeepLink(intent.extras?.getString("notificationDeepLink").orEmpty())
                // Removing the extra keeps this intent's notification link from being handled a
                // second time.
                intent.removeExtra("notificationDeepLink")
                deepLinkResultListener(deeplinkResult)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: LyrebirdDeepLink? = null

        fun getInstance(): LyrebirdDeepLink {
            // Double-checked locking: the Volatile field lets the unsynchronized first read see a
            // fully published instance.
            return instance ?: synchronized(this) {
                instance ?: createInstance().also { instance = it }
            }
        }

        internal fun createInstance(): LyrebirdDeepLink {
            return LyrebirdDeepLink()
        }
    }
}
