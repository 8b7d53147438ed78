/*
 * Shows a full-screen update prompt that back cannot leave, logs a view event once per fresh
 * start, and sends the user to the store page when the update button is tapped. The event helper
 * is a String extension, so any event name can be sent with empty params and payload maps.
 */
package com.elvalia.dialogslib.forceupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.elvalia.dialogslib.R

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

import app.core.ViewRenderHelper.applyRenderAttributes

import java.util.LinkedHashMap

class DialogslibForceUpdateActivity() : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    // Back presses are consumed so the update screen cannot be left.
    onBackPressedDispatcher.addCallback(this) {}

    setContentView(R.layout.dialogslib_force_update_activity)
    applyRenderAttributes(findViewById(android.R.id.content))
    // A null saved state means a fresh start, so recreation after rotation or a process restore
    // does not send the view event again.
    if (savedInstanceState == null) {
      "force_update_view".sendEvent()
    }

    findViewById<RelativeLayout>(R.id.btnUpdateNow).setOnClickListener {
      // Opens the store page of this app.
      try {
        // If no app can handle the market URI, ActivityNotFoundException is caught and the tap
        // does nothing.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
      } catch (exception: ActivityNotFoundException) {
      }
    }
  }

  companion object {
    /**
     * Uses the receiver string as the event name and sends two empty maps, as in
     * "force_update_view".sendEvent().
     */
    fun String.sendEvent() {
      EventBox.send(EventRequest(this, LinkedHashMap(), LinkedHashMap()))
    }
  }
}
