/*
 * Logs a Firebase screen_view for the share screen from the activity that shows it.
 */
package com.elvalia.imagesharelib

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the screen_view of the share screen, with the activity that shows it as the screen class.
 */
fun Activity.sendInitShareScreen() {
    val bundle = Bundle().apply {
        putString("screen_name", "ImageShareFragment")
        // This reports the receiver activity's own class name, not the fragment's.
        putString("screen_class", javaClass.simpleName)
    }
    FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle)
}
