/*
 * Base class for editor tests that need the market backend. Each subclass instance starts a
 * MarketBackendServer when it is built, and the @After hook clears HistoryCache and stops the
 * server. Subclasses call startServices with the application before they open any screen. They use
 * idleUntil to wait for work that finishes through the main looper.
 */
package net.elvalia.marketlibrary

import android.app.Application
import android.os.Looper
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import history.cache.HistoryCache
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import eventsender.UserPropertyProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.robolectric.Shadows.shadowOf

/**
 * Set-up shared by the tests that open the editor's text, sticker and market screens: the backend
 * stand-in runs for the test, and the services the editor's tools use are started on it.
 */
abstract class BackendEditorTest {
    protected val server = MarketBackendServer().start()

    @After
    fun stopBackendAndHistory() {
        // Clearing the history keeps one test's editor history out of the next test.
        HistoryCache.clearHistory()
        server.stop()
    }

    /**
     * Drains the main looper and sleeps 20 ms in turn, until the condition holds or 10 seconds
     * pass. On timeout it returns quietly, so callers must assert afterwards.
     */
    protected fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The premium helper pointed at the backend, the editor's history and the event box. */
    protected fun startServices(app: Application) {
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // cdn_base_url is written only after initialize has created the instance that getInstance
        // returns, so the backend address replaces whatever the default configuration holds.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }
}
