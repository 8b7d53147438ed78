/*
 * Holds the Firebase Analytics instance for one default reporter. The init block passes the
 * context to e_2.p before the instance is fetched from the application context, because
 * initializers run in declaration order.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.eventbox.Reporter
import o7.e_2

internal class FirebaseAnalyticsHolder(
    context: Context,
    val reporter: Reporter.ReporterData.DefaultReporterData
) {
    init {
        e_2.p(context)
    }
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
}
