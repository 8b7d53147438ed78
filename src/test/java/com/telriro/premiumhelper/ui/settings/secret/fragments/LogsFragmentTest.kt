/*
 * Adds LogsFragment to a FragmentActivity after writing one exported log file into the cache
 * folder and registering an app that accepts text shares. The fragment fills its list and loads
 * the file outside the test's direct control, so the test polls: it sleeps briefly and runs the
 * main looper until the result appears or a ten-second deadline passes. It then checks the list
 * row, the data loaded into the web view, and the chooser that share starts.
 */
package com.telriro.premiumhelper.ui.settings.secret.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The premium helper's logs screen: it lists the exported debug logs, a tap opens one in the web
 * view, and share hands the file on (the return is no new app start).
 */
@RunWith(RobolectricTestRunner::class)
class LogsFragmentTest {

    @Test
    fun listsTheExportedLogsOpensOneAndSharesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        File(activity.cacheDir, "debug_mode_logs_1.csv").writeText("time,title\n1,Ad shown")
        // Registers an activity for ACTION_SEND of text/plain, so the share intent has a target in
        // Robolectric's package manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } }
        )
        val fragment = LogsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvLogs)
        // Both waits use one deadline, so the second loop gets only what is left of the ten
        // seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 800)
        val row = list.getChildAt(0) as TextView
        assertEquals("debug_mode_logs_1.csv", row.text.toString())

        row.performClick()
        val webView = fragment.requireView().findViewById<WebView>(R.id.logsWebView)
        // Stops on either load call, but the assertion below reads lastLoadData; the loaded data
        // is the file's text with its line break removed.
        while (shadowOf(webView).lastLoadDataWithBaseURL == null && shadowOf(webView).lastLoadData == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("time,title1,Ad shown", shadowOf(webView).lastLoadData.data)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.logsOpenLayout).visibility)

        // Consumes any flag already set, so the true read at the end can only come from the share
        // click.
        PremiumHelper.getInstance().consumeIgnoredAppStart()
        fragment.requireView().findViewById<View>(R.id.ivShareLog).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertTrue(PremiumHelper.getInstance().consumeIgnoredAppStart())
    }
}
