/*
 * Finishes a collage save: every selector reaches one branch, which treats payload as a progress
 * dialog, target as the collage edit fragment and the argument as the saved file path or null.
 * When the collage's background mode is 0 and pattern info exists, it first logs a Firebase
 * select_content event describing the background. It then dismisses the dialog and hides the
 * loading view. With a path, it opens the intent from ImageShareActivity.createIntent, asks the
 * media scanner to index the file and passes save events with package names to EventTracker.
 */
package androidx.compose.foundation

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import callbacks.UnaryCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.common_libs.PHEventName
import com.elvalia.imagesharelib.ImageShareActivity
import app.gradient3.PatternResources
import app.core.EventTracker
import java.io.File

/**
 * Runs one of several callbacks, chosen by [selector], with [target] and [payload] as its captured values.
 * Split: the collage's save result (selectors above 4) is here; the other cases wait in
 * ActionDispatcher.2.kt.
 */
class ActionDispatcher(
    val selector: Int,
    val target: Any?,
    val payload: Any?
) : UnaryCallback {

    /**
     * Picks the branch by selector. Each branch casts argument, target and payload to fixed types,
     * so a mismatched combination throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        // The when has only an else branch, so the selector value never changes what runs.
        when (selector) {
            else -> {
                // Logs the selected collage pattern, hides the progress and opens the share screen.
                val dialog: Dialog = this.payload as ProgressDialog
                val savedPath = argument as String?
                val collageEditFragment = this.target as CollageEditFragment
                val firebaseAnalytics = FirebaseAnalytics.getInstance(collageEditFragment.requireContext())
                val context = collageEditFragment.requireContext()
                val patternInfo = collageEditFragment.patternInfo
                // Both collageView reads use !!, so a null view throws NullPointerException before
                // the dialog is dismissed.
                val collageView = collageEditFragment.collageView!!
                val paint = collageView.patternPaint
                val collageView2 = collageEditFragment.collageView!!
                // The analytics event is built only when backgroundMode is 0 and patternInfo is
                // non-null; otherwise logging is skipped entirely.
                val hasDefaultBackground = collageView2.backgroundMode == 0
                val mPatternGroups = PatternResources.patternGroups
                if (hasDefaultBackground && patternInfo != null) {
                    var itemId: String? = null
                    var itemName: String
                    val patternImage = patternInfo.selectedImage
                    // Three cases: shader with an image logs "tile", no shader logs "color", and a
                    // shader without an image logs empty name and id.
                    if (paint.shader != null && patternImage != null) {
                        itemName = "tile"
                        if (patternImage.isFilePath) {
                            val path = patternImage.path
                            if (path != null) {
                                val fileName = File(path).name
                                // Strips the last extension, so "brick.png" gives "brick" and
                                // "a.b.png" gives "a.b"; names like "brick" or "brick." leave
                                // itemId null while itemName stays "tile".
                                if (!TextUtils.isEmpty(fileName) && fileName.contains(".") && !fileName.endsWith(
                                        "."
                                    )
                                ) {
                                    itemId = fileName.substring(0, fileName.lastIndexOf("."))
                                }
                            } else {
                                // A file-path image with no path logs empty strings for both
                                // fields.
                                itemName = ""
                                itemId = ""
                            }
                        } else {
                            // Resource-backed images are identified by their resource entry name.
                            itemId = context.resources.getResourceEntryName(patternImage.resId)
                        }
                    } else if (paint.shader == null) {
                        // The mask drops the alpha byte, so color 0x80FF8000 is logged as
                        // "#FF8000".
                        itemId = String.format("#%06X", 0xFFFFFF and paint.color)
                        itemName = "color"
                    } else {
                        itemName = ""
                        itemId = ""
                    }
                    val bundle = Bundle()
                    bundle.putString("content_type", "collage_pattern")
                    bundle.putString("item_id", itemId)
                    bundle.putString("item_name", itemName)
                    firebaseAnalytics.logEvent("select_content", bundle)
                }
                // Any exception from checking or cancelling the dialog is swallowed, so the
                // loading view below is still hidden.
                try {
                    if (dialog.isShowing) {
                        dialog.cancel()
                    }
                } catch (e: Exception) {
                }
                collageEditFragment.binding.loadingView.setVisibility(View.GONE)
                // A null path means nothing was saved: the share screen, scan broadcast and save
                // events are all skipped, though the dialog is already dismissed.
                if (savedPath != null) {
                    collageEditFragment.startActivity(
                        ImageShareActivity.Companion.createIntent(
                            collageEditFragment.requireContext(),
                            savedPath
                        )
                    )
                    // The scan broadcast is sent only while the fragment is attached to an
                    // activity; otherwise it is silently dropped.
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    intent.setData(Uri.fromFile(File(savedPath)))
                    val activity = collageEditFragment.activity
                    if (activity != null) {
                        activity.sendBroadcast(intent)
                    }
                    // Each EventTracker call is independent and receives its own package name and
                    // event, so several can run for one save.
                    EventTracker.logEventIfPackageMatches(
                        collageEditFragment.activity,
                        "com.elvalia.colorizer.lite",
                        PHEventName.COLLAGE_PHOTO_SAVED
                    )
                    // isInstaResist chooses BLUR_PHOTO over PHOTO_COLLAGE here and in the next
                    // call.
                    EventTracker.logEventIfPackageMatches(
                        collageEditFragment.activity,
                        "com.elvalia.colorme",
                        if (CollageEditFragment.isInstaResist) PHEventName.BLUR_PHOTO else PHEventName.PHOTO_COLLAGE
                    )
                    EventTracker.logEventIfPackageMatches(
                        collageEditFragment.activity,
                        "com.elvalia.pip_collage",
                        if (CollageEditFragment.isInstaResist) PHEventName.BLUR_PHOTO else PHEventName.PHOTO_COLLAGE
                    )
                    // Scrapbook saves add two more events on top of the ones above.
                    if (CollageEditFragment.isScrapBook) {
                        EventTracker.logEventIfPackageMatches(
                            collageEditFragment.activity,
                            "com.elvalia.photo_background_changer",
                            PHEventName.SCRAPBOOK_SAVED
                        )
                        EventTracker.logEventIfPackageMatches(
                            collageEditFragment.activity,
                            "com.elvalia.pip_collage",
                            PHEventName.SCRAPBOOK_PHOTO
                        )
                    }
                    EventTracker.logEventIfPackageMatches(
                        collageEditFragment.activity,
                        "com.elvalia.tbt",
                        PHEventName.COLLAGE_SAVED
                    )
                }
            }
        }
        // Always returns Unit, whatever branch or path was taken.
        return Unit
    }
}
