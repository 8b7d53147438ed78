package app.callback

import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureSaveViewState
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import app.progress.timer.ImageDownloadDialog
import app.progress.timer.ImageDownloadDialogViewState
import app.progress.timer.ImageDownloadProgressState
import mirrorlist.MirrorItemViewState
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import app.premium.PremiumPurchaseHelper
import java.io.File
import android.widget.Toast
import app.result2.Resource
import com.elvalia.doubleexposurelib.R
import mediascan.MediaScanner

/**
 * One callback dispatched by [branch]; each branch casts target and item to its own types.
 * The other branches wait in src/pending/java (CallbackAdapter.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class CallbackAdapter(private val target: Any?, private val branch: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? {
        when (branch) {
            3 -> {
                val resource = item as Resource<File>
                val fragment = target as DoubleExposureFragment
                // The save view state is bound and flushed for every resource state, including
                // loading, before the outcome is looked at.
                fragment.binding.setSaveViewState(DoubleExposureSaveViewState(resource))
                fragment.binding.executePendingBindings()
                // A success with null data is neither saved nor reported as an error; only the
                // save view state above is updated for it.
                if (resource.isSuccess() && resource.data != null) {
                    val file = resource.data
                    val selectedItemId = fragment.hdrViewModel?.getSelectedMaskId()
                    // No selected item gives "unknown". (This view has no threshold mask, so the
                    // "_threshold" mark of the other view versions does not arise.)
                    val itemId = selectedItemId ?: "unknown"
                    val payload = LinkedHashMap<String, Any?>()
                    payload["item_id"] = itemId
                    payload["is_rewarded"] = PremiumPurchaseHelper.isFeatureEnabled("syvavex")
                    EventBox.send(EventRequest("double_exposure_mask_saved", payload, LinkedHashMap<String, Any?>()))
                    val activity = fragment.activity
                    if (activity != null) {
                        // The new file is scanned only while the fragment is still attached to an
                        // activity; the result callback below fires either way.
                        MediaScanner(activity.applicationContext, file)
                    }
                    fragment.doubleExposureResultListener?.invoke()
                } else if (resource.isError()) {
                    // The fragment has no error listener (the screen's activity sets none): the
                    // error is shown where it happened.
                    fragment.context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
                }
            }
            5 -> {
                (target as ImageMirrorFragment).updateMirror(item as MirrorItemViewState)
            }
            9 -> {
                // The dialog keeps its magic item, and only the progress part of the view state
                // changes with each emitted value.
                val progress = ImageDownloadProgressState.Progress(item as Int)
                val dialog = target as ImageDownloadDialog
                val binding = dialog.binding
                binding.setItem(ImageDownloadDialogViewState(dialog.magicItem, progress))
                dialog.binding.executePendingBindings()
            }
        }
        return Unit
    }
}
