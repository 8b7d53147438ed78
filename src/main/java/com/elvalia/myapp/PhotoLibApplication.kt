/*
 * Sets up process-wide services when the application starts. Error reporting, the premium helper
 * and the ad controller are set up in every process. The app component, remote config with local
 * defaults, the analytics event sender and the history cache are set up only in the main process.
 * Every process then tries to install a Picasso singleton with a FileBox-backed request handler,
 * and coroutines on applicationScope follow the premium status for the rest of the process's life.
 * Subclasses supply the app component through createAppComponent, and super.onCreate runs only
 * after all of this.
 */
package com.elvalia.myapp

import android.app.Application
import android.preference.PreferenceManager
import androidx.compose.runtime.j_2
import androidx.compose.ui.node.z_2
import app.core.AppConfig
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.imageloaderlib.PicassoFileBoxRequestHandler
import com.elvalia.myapp.event.CommonEventParamsInterceptor
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigState
import com.elvalia.stickerlibdata.data.AppType
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.telriro.premiumhelper.util.PremiumHelperUtils

import configdefaults.RemoteConfigDefaults
import app.component.ErrorTracker
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesProvider
import reporting.ErrorReporter
import reporting.ErrorReporterListener
import support.ArrayUtils

abstract class PhotoLibApplication : Application() {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others launched on this
     * scope, and Dispatchers.IO keeps the collectors off the main thread.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Called only in the main process, once per onCreate, and the result is stored in
     * z_2.listener.
     */
    abstract fun createAppComponent(): AppConfig

    override fun onCreate() {
        // Registered before any other setup step, so ErrorHandler is in place for the rest of
        // onCreate.
        ErrorReporter.setErrorReporterListener(ErrorHandler())
        ArrayUtils.callback = Callback()
        // Initialized in every process and before the coroutines below call
        // PremiumHelper.getInstance().
        PremiumHelper.initialize(this, PremiumHelperConfiguration.Builder(this).build())
        // The ad library's controller (ad settings, the splash's app-open ad, AdManager's shows).
        AdManager.setAdController(AdController.Builder(this).build(AdLoadType.BIDDING))

        // Secondary processes skip this whole block, so they get none of the remote config, event
        // sender or history cache set up here.
        if (PremiumHelperUtils.isMainProcess(this)) {
            z_2.listener = createAppComponent()
            z_2.getInstance(this).errorCallback = androidx.compose.ui.platform.z_2(4)

            // For inter_period, the stored Long under "inter_inter" in default shared preferences
            // is used when present. Otherwise it falls back to 5, so a stored 10 makes the default
            // 10.
            val defaults = RemoteConfigDefaults()
            defaults.defaultValues.putAll(
                arrayOf<Pair<String, Any>>(
                    "inter_period" to PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getLong("inter_inter", 5L),
                    "primary_category_id" to "1",
                    "lyrebird_backend_host" to "service.example"
                )
            )

            val remoteConfig = RemoteConfigManager(
                this,
                defaults,
                RemoteConfigState.Default.DEFAULT,
                RemoteConfigErrorListener()
            )
            // Assigned only while still null, so an instance set earlier in the process is kept.
            if (androidx.compose.foundation.gestures.snapping.d_2.b == null) {
                androidx.compose.foundation.gestures.snapping.d_2.b = remoteConfig
            }

            val eventProviders = ArrayList<EventProvider>()
            val interceptors = ArrayList<EventBoxInterceptor>()
            // This list stays empty. The sender gets one default EventProvider and the
            // CommonEventParamsInterceptor.
            val eventListeners = ArrayList<UserPropertiesProvider>()
            val userPropertyProvider = UserPropertyProvider(0)
            val sessionProvider = SessionProvider(0)
            eventProviders.add(EventProvider(EventProvider.Config.Default()))
            interceptors.add(CommonEventParamsInterceptor())
            val eventSender = EventSenderImpl(
                applicationContext,
                eventProviders,
                interceptors,
                eventListeners,
                userPropertyProvider,
                sessionProvider
            )
            // Same null guard: the initialized flag is set to true only when this sender is the
            // one installed.
            if (EventBox.eventSender == null) {
                EventBox.eventSender = eventSender
                EventBox.initialized.value = true
            }

            HistoryCache.init(this)
        }

        val listener = j_2(1)

        try {
            // TimeUnit.DAYS.toMillis(7) gives 604800000 ms for the FileBoxConfig, which is paired
            // with the EXTERNAL directory type.
            val picasso = Picasso.Builder(applicationContext)
                .addRequestHandler(
                    PicassoFileBoxRequestHandler(
                        androidx.compose.foundation.gestures.snapping.d_2.t(
                            this,
                            FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
                        )
                    )
                )
                .listener(listener)
                .build()
            // Any exception from building or installing the singleton lands in the catch below, so
            // onCreate goes on to the remaining setup.
            Picasso.setSingletonInstance(picasso)
        } catch (exception: Exception) {
        }

        // The default sticker configuration lists only AppType.PHOTO.
        app.sticker3.AppConfig.defaultConfiguration = app.sticker3.AppConfig.Configuration(arrayListOf(AppType.PHOTO))

        applicationScope.launch {
            // collectLatest cancels work on an older status when a newer one arrives, so the flag
            // follows the latest premium status.
            PremiumHelper.getInstance().getPremiumStatus().collectLatest {
                z_2.setNoEncryptFlag(applicationContext, it)
            }
        }

        applicationScope.launch {
            PremiumHelper.getInstance().getPremiumStatus().collectLatest {
                z_2.setNoEncryptFlag(applicationContext, it)
            }
        }

        // Runs last, after every service above has been set up.
        super.onCreate()
    }

    internal class ErrorHandler : ErrorReporterListener {
        override fun report(throwable: Throwable) {
            // runCatching drops any exception thrown by ErrorTracker, so reporting an error never
            // throws back into the reporter.
            runCatching {
                ErrorTracker.getInstance().recordException(throwable)
            }
        }
    }

    companion object {
        const val initState = 0
    }

    internal class Callback
}
