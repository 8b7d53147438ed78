/*
 * Routes a view click to one of several behaviours chosen by an integer action code, casting the
 * stored target to the type that code expects. Code 0 hands a background list item to its holder's
 * callback, 1 opens the privacy policy from a settings screen, 3 shares an image file through a
 * send intent and reports the outcome with a toast and an analytics event, 4 hides and clears a
 * sketch editor, and 7 fires a spiral adjustment view's confirm callback. Any other code does
 * nothing. The listener keeps no state beyond the target and code given at construction.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import com.elvalia.common_libs.PHEventName
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import com.telriro.premiumhelper.PremiumHelper
import java.io.File
import app.share.ShareResult
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import com.elvalia.homepagelib.settings.SettingsFragment
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * One click listener dispatched by an action code; each code casts target to a different type, so
 * a mismatched pair throws ClassCastException on click.
 * The other codes wait in src/pending/java (ActionClickListener.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Passes the holder's bound item and the clicked view to the holder's callback; the
            // item must already be bound by onBindViewHolder, otherwise the !! throws
            // NullPointerException.
            0 -> {
                (target as BackgroundSelectionAdapter.BackgroundItemViewHolder)
                    .clickListener?.invoke(target.binding.itemModel!!, view)
            }
            1 -> {
                (target as SettingsFragment).apply {
                    // Skips both the event and the policy screen when the fragment is detached,
                    // because requireActivity would throw IllegalStateException.
                    if (context != null) {
                        EventBox.sendEvent("settings_privacy")
                        PremiumHelper.getInstance().showPrivacyPolicy(requireActivity())
                    }
                }
            }
            3 -> {
                (target as ImageShareFragment).apply {
                    PremiumHelper.getInstance().ignoreNextAppStart()

                    val shareActivity = requireActivity()
                    val shareItem = ShareItem.GENERAL
                    // Any exception while building the intent, resolving the URI or starting the
                    // activity becomes an ERROR result carrying the exception message, which is
                    // the text "null" when the exception has none.
                    val shareResult: ShareResult = when (shareItem) {
                        ShareItem.GENERAL -> try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = mimeType.intentType
                            val file = File(filePath)
                            // Grants the receiving activity read access to the content URI placed
                            // in EXTRA_STREAM.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            // The authority is the package name plus ".provider" and must match a
                            // declared FileProvider; getUriForFile throws IllegalArgumentException
                            // when the file lies outside that provider's configured paths, which
                            // lands in the ERROR branch.
                            intent.putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                    shareActivity,
                                    shareActivity.applicationContext.packageName + ".provider",
                                    file
                                )
                            )
                            shareActivity.startActivity(intent)
                            ShareResult(ShareStatus.SHARED, shareItem, "")
                        } catch (e: Exception) {
                            ShareResult(ShareStatus.ERROR, ShareItem.GENERAL, e.message.toString())
                        }

                        ShareItem.SAVE -> ShareResult(ShareStatus.SHARED, ShareItem.SAVE, "")
                    }

                    // Success shows the localized sharing string; any other status shows the raw
                    // error message.
                    when (shareResult.shareStatus) {
                        ShareStatus.SHARED -> {
                            Toast.makeText(activity, getString(R.string.sharing), Toast.LENGTH_SHORT)
                                .show()
                        }

                        else -> {
                            Toast.makeText(activity, shareResult.errorMessage, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    // The image-shared event is only reported for this application
                    val context: Context = requireActivity()
                    val event = PHEventName.IMAGE_SHARED
                    // The event is sent only when the running package name equals this one
                    // literal, so other apps using this listener report nothing.
                    if (context.packageName == "com.elvalia.art_filter") {
                        PremiumHelper.getInstance().analytics.sendEvent(event.eventName)
                    }
                }
            }
            4 -> {
                (target as SketchEditView).apply {
                    // Hides the editor, switches its brush to CLEAR, then notifies the hide
                    // listener if one is set.
                    visibility = View.INVISIBLE
                    applyBrushType(BrushType.CLEAR)
                    onSketchEditViewHideListener?.invoke()
                }
            }
            7 -> {
                (target as ImageSpiralAdjustmentView).apply {
                    // Does nothing when no confirm listener is set.
                    onCheckClickedListener?.invoke()
                }
            }
        }
    }
}
