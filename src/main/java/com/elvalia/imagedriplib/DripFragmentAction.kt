package com.elvalia.imagedriplib

import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.elvalia.collagelib.CollageActivity

import java.io.File

internal class DripFragmentAction(private val target: Any?, private val kind: Int) :
  (Any?, Any?) -> Any {
  /**
   * kind selects the behaviour; arguments and target are cast unchecked, so a mismatch throws
   * ClassCastException. Split: the collage's case (its photos handed to the background eraser) is
   * here; kinds 0 and 1 wait in DripFragmentAction.2.kt.
   */
  override fun invoke(arg0: Any?, arg1: Any?): Any = when (kind) {
    else -> {
      val list = arg0 as List<Uri>
      val imageUrl = arg1 as String?
      val activity = target as CollageActivity
      // Any failure, including a missing provider or activity, returns false instead of throwing.
      runCatching {
        var uris: List<Uri> = list
        // fall back to the saved image when no uris were selected
        if (uris.isEmpty()) {
          uris = if (imageUrl != null) {
            val file = File(imageUrl)
            val uri = if (file.exists()) {
              // Uses the package's ".provider" FileProvider authority; a missing file yields no
              // uri.
              FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            } else {
              null
            }
            if (uri != null) listOf(uri) else emptyList()
          } else {
            emptyList()
          }
        }
        val intent = CollageActivity.createIntent(uris)
        for (uri in uris) {
          // Read access is granted per uri before starting the activity so the receiving package
          // can open them.
          activity.grantUriPermission(
            "com.elvalia.background_eraser",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
          )
        }
        activity.startActivity(intent)
        true
      }.getOrDefault(false)
    }
  }
}
