/*
 * Starts FacebookLike with and without the isTwitter extra and reads the URL its WebView last
 * loaded. Without the extra it must be the facebook_redirect_url string resource. With the extra
 * set to true it must be the fixed Twitter page.
 */
package com.elvalia.facebook

import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.elvalia.collage_frame.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The like page opens the app's page, or the Twitter page when asked for. */
@RunWith(RobolectricTestRunner::class)
class FacebookLikeTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun loadedUrl(intent: Intent): String {
        val activity = Robolectric.buildActivity(FacebookLike::class.java, intent).setup().get()
        // The WebView is taken as the first child of the content frame, so it must be the
        // activity's top content view.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // lastLoadedUrl is the URL most recently passed to loadUrl on this WebView.
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun opensFacebookPageByDefaultAndTwitterWhenAsked() {
        assertEquals(app.getString(R.string.facebook_redirect_url), loadedUrl(Intent(app, FacebookLike::class.java)))
        // The Twitter address is compared as a literal, not read from resources like the default
        // page.
        assertEquals(
            "https://twitter.com/exampleapp",
            loadedUrl(Intent(app, FacebookLike::class.java).putExtra("isTwitter", true))
        )
    }
}
