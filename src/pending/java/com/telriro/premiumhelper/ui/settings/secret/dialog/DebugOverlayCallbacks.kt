/*
 * Moves the debug overlay view between activities. On each resume it records the activity's class
 * name as the screen name and attaches the overlay to that window's decor view if the overlay is
 * marked shown and has no parent. On pause it detaches the overlay. The activity is held only
 * weakly, so a paused activity is not kept alive.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.app.Activity
import android.view.ViewGroup
import com.telriro.premiumhelper.util.ActivityLifecycleCallbacksAdapter
import java.lang.ref.WeakReference

internal class DebugOverlayCallbacks(
    val debugDataManager: DebugDataManager
) : ActivityLifecycleCallbacksAdapter() {
    var dialog: DebugModeDialog? = null
    var activityRef: WeakReference<Activity>? = null
    var registered = false

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)

        // Update screen name in debug manager
        val screenName = activity.javaClass.simpleName
        debugDataManager.setScreenName(screenName)

        dialog?.let { dialog ->
            if (dialog.shown && dialog.parent == null) {
                (activity.window.decorView as ViewGroup).addView(dialog)
                dialog.bringToFront()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only if it still points at this activity, so a reference set by another
        // activity's resume is left intact.
        if (activityRef?.get() == activity) {
            activityRef = null
        }

        // Remove from current parent if any
        dialog?.let { dialog ->
            if (dialog.parent != null) {
                (dialog.parent as? ViewGroup)?.removeView(dialog)
            }
        }
    }
}
