/*
 * Computes or triggers one action chosen by actionId, casting target to the type that branch
 * needs, so a mismatched target throws ClassCastException. Some branches return a value, such as a
 * float computed from the semantics node, a cache directory or the splash logo view. Others launch
 * a prompt, pause a story or fire a listener and return Unit. Any actionId outside 0 to 6 reaches
 * the else branch.
 */
package androidx.compose.foundation.lazy.layout

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureAction
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import descriptors.TypeDescriptor
import prompt.PromptLauncher
import story.StoryEvent

class ValueInvoker(val target: Any?, val actionId: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                val node = target as LazyLayoutSemanticsModifierNode
                return (node.q.d() - node.q.contentPadding).toFloat()
            }
            1 -> {
                return (target as androidx.room.a_2.a_3).a(":memory:")
            }
            2 -> {
                // A null cacheDir throws IllegalStateException; otherwise mkdirs makes sure the
                // directory exists before it is returned.
                val cacheDir = (target as Context).cacheDir
                if (cacheDir == null) {
                    throw IllegalStateException("cacheDir == null")
                }
                cacheDir.mkdirs()
                return cacheDir
            }
            3 -> {
                val fragment: Fragment = target as DripEditFragment
                val activity = fragment.activity
                // A fragment detached from its activity launches nothing, but Unit is still
                // returned.
                if (activity != null) {
                    PromptLauncher.launch(
                        "imagedriplib", activity,
                        androidx.compose.ui.text.font.h0_2(2, fragment, activity),
                        DoubleExposureAction(fragment, 2)
                    )
                }
                return Unit
            }
            4 -> {
                // Returns null if the layout holds no view with that id.
                return (target as PHSplashActivity).findViewById<ImageView>(R.id.ph_splash_logo_image)
            }
            5 -> {
                val fragment = target as StoryItemFragment
                // Resets the story timer before notifying the view model
                val timer = fragment.timer()
                timer.isRunning = false
                // Passing null removes every pending callback and message on the timer's handler.
                timer.handler.removeCallbacksAndMessages(null)
                timer.progress = 0
                timer.elapsedMillis = 0L
                fragment.viewModel.state.j(StoryEvent.Paused)
                return Unit
            }
            6 -> {
                (target as SegmentationControllerView).actionListener?.invoke()
                return Unit
            }
            else -> {
                val descriptor = target as TypeDescriptor
                return androidx.compose.ui.platform.q0_2.m(descriptor, descriptor.parameters)
            }
        }
    }
}
