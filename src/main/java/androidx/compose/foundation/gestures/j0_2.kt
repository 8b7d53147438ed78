package androidx.compose.foundation.gestures

import android.graphics.Bitmap
import app.transform2.ImageTransformViewState
import app.transform2.TransformFragment
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.photoactivity.PhotoActivity

/**
 * Single function object that dispatches on b; c is the receiver for that branch and p is its
 * argument, each cast to the type that branch expects. A wrong pairing of b and c fails with
 * ClassCastException.
 */
class j0_2(
    @JvmField val c: Any,
    @JvmField val b: Int
) : (Any?) -> Any? {
    // The case index selects which of the merged callbacks runs.
    override fun invoke(p: Any?): Any? {
        when (b) {
            9 -> {
                val bitmap = p as Bitmap?
                val controller = c as PhotoEditorFragment
                // The apply is tracked before the result bitmap is set and the transform screen
                // closes.
                PhotoEditorAnalytics.trackApply(controller.lastModuleName, controller.lastModuleRef)
                controller.setBitmap(bitmap)
                controller.closeFragment(true)
                return Unit
            }

            12 -> {
                // The transform screen's state (app.transform2): the view and the ruler take its
                // type, the saved state keeps it, the binding tints its button.
                val bitmapSaveTaskState = p as ImageTransformViewState
                with(c as TransformFragment) {
                    binding.transformView.setStatus(bitmapSaveTaskState.transformationType)
                    val transformationType = bitmapSaveTaskState.transformationType
                    binding.angleView.setStatus(transformationType)
                    savedState?.transformationType = transformationType
                    binding.bindState(bitmapSaveTaskState)
                    binding.f()
                }
                return Unit
            }

            else -> {
                val it = p as SettingsFragmentResult
                // Only Deeplink results are handled; any other result throws.
                if (it !is SettingsFragmentResult.Deeplink) {
                    throw NoWhenBranchMatchedException()
                }
                (c as PhotoActivity).handleDeepLink(it.deepLinkResult)
                return Unit
            }
        }
        return Unit
    }
}
