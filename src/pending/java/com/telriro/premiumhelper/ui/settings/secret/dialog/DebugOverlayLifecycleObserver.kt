/*
 * Each time the observed lifecycle starts, checks secret access off the main thread and then, on
 * the main thread, either prepares or removes the debug overlay. When access is available, it
 * registers the overlay callbacks once and, if no overlay exists yet, builds a hidden one linked
 * to the data manager. When access is not available, it unregisters the callbacks, detaches the
 * overlay from the last resumed activity, drops it and turns logging off. Other lifecycle events
 * do nothing.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telriro.premiumhelper.configuration.testy.SecretAccessChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DebugOverlayLifecycleObserver(
    private val scope: CoroutineScope,
    private val overlayCallbacks: DebugOverlayCallbacks,
    private val application: Application,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        scope.launch(Dispatchers.Main) {
            // The check runs on the IO dispatcher, and the result comes back on Main, where the
            // views and callbacks are handled.
            val isOpened = withContext(Dispatchers.IO) {
                SecretAccessChecker.isSecretActivityAvailable(application)
            }
            if (isOpened) {
                // The flag keeps the callbacks from being registered twice, which would deliver
                // every activity event twice.
                if(!overlayCallbacks.registered) {
                    application.registerActivityLifecycleCallbacks(overlayCallbacks)
                    overlayCallbacks.registered = true
                }

                if (overlayCallbacks.dialog == null) {
                    val debLogDialog = DebugModeDialog(
                        application.applicationContext,
                        null
                    )

                    val screenWidth = application.applicationContext.resources.displayMetrics.widthPixels
                    val screenHeight = application.applicationContext.resources.displayMetrics.heightPixels

                    // On a 1080 by 2400 pixel screen with density 2.75, this gives 720 by 1600. A
                    // 44 pixel margin then places the overlay in the top right at x 316, y 44.
                    val initialWidth = screenWidth * 2 / 3
                    val initialHeight = screenHeight * 2 / 3
                    val initialX = screenWidth - initialWidth - (16 * debLogDialog.resources.displayMetrics.density).toInt()
                    val initialY = (16 * debLogDialog.resources.displayMetrics.density).toInt()


                    debLogDialog.setInitialPositionAndSize(
                        initialWidth,
                        initialHeight,
                        initialX,
                        initialY
                    )

                    // The overlay stays hidden, because onActivityResumed attaches it only after
                    // shown becomes true.
                    debLogDialog.visibility = View.GONE
                    debLogDialog.shown = false
                    overlayCallbacks.dialog = debLogDialog

                    overlayCallbacks.dialog?.setDebugDataManager(overlayCallbacks.debugDataManager)
                }
            } else {
                if(overlayCallbacks.registered) {
                    application.unregisterActivityLifecycleCallbacks(overlayCallbacks)
                    overlayCallbacks.registered = false
                }

                overlayCallbacks.dialog?.let { dialog ->

                    // Remove from current parent if any
                    val currentActivity = overlayCallbacks.activityRef?.get()
                    // Removed only when its parent is that activity's decor view.
                    currentActivity?.window?.decorView?.let { decor ->
                        if (dialog.parent == decor && decor is ViewGroup) {
                            decor.removeView(dialog)
                        }
                    }

                    // Clear reference
                    overlayCallbacks.dialog = null
                }
                // Stops new entries from being recorded once access is gone.
                overlayCallbacks.debugDataManager.enabled = false
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
