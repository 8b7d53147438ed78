package androidx.compose.foundation.gestures

import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorHostFragment
import com.elvalia.texteditorlib.R

/**
 * Each instance runs one branch, chosen by b and applied to c. Cases 5 (the text editor
 * host's set-up) and 8 (the collage edit's seek bar set to its end) are built in main; the other cases wait in src/pending/java (x_2.2.kt) with their
 * targets.
 */
class x_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : () -> Any? {
    override fun invoke(): Any? = when (b) {
        // A deep-link argument takes precedence. The fragment config is read only when no deep
        // link is present, so the two are never passed together.
        8 -> {
            val collageEditFragment = c as CollageEditFragment
            collageEditFragment.binding.seekBar.progress = collageEditFragment.binding.seekBar.max
            Unit
        }
        else -> {
            val host = c as TextEditorHostFragment
            val deepLinkData: DeepLinkResult.TextDeepLinkData? =
                host.arguments?.getParcelable("KEY_BUNDLE_DEEPLINK")
            val textEditorFragment: TextEditorFragment = if (deepLinkData != null) {
                TextEditorFragment.createFromDeepLink(deepLinkData)
            } else {
                val textEditorFragmentConfig: TextEditorFragmentConfig? =
                    host.arguments?.getParcelable("KEY_BUNDLE_FRAGMENT_CONFIG")
                TextEditorFragment.createFromConfig(textEditorFragmentConfig)
            }
            // This must be assigned before the transaction, because the fragment is read back from
            // the host with !! below.
            host.textEditorFragment = textEditorFragment
            // The host's photo and listeners, under the names its restore path hands them on.
            textEditorFragment.setInitialBitmap(host.bitmap)
            textEditorFragment.photoEditorCallback = host.photoEditorMain
            textEditorFragment.onBackRequested = host.photoEditorCallback
            textEditorFragment.photoEditorCloseCallback = host.photoEditorListener
            val transaction = host.childFragmentManager.beginTransaction()
            val fragment: TextEditorFragment = host.textEditorFragment!!
            transaction.add(R.id.containerMainTextFragment, fragment)
            transaction.commitAllowingStateLoss()
            Unit
        }
    }
}
