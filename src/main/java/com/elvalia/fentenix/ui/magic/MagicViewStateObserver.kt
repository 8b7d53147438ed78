/*
 * Reacts to image processing states by driving the image screen. On Started it shows a
 * non-cancelable download dialog. On Ready it calls onMagicEffectReady in a coroutine. On NoNeed
 * it drops the effect layer. Started and Ready are ignored while their isDialogShowing flag is
 * set, and any state not matched here is ignored.
 */
package com.elvalia.fentenix.ui.magic

import androidx.lifecycle.lifecycleScope
import app.progress.timer.ImageDownloadDialog
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.launch
import magic.process.ProcessState

class MagicViewStateObserver(private val fragment: MagicImageFragment) : (ProcessState) -> Unit {
    override fun invoke(viewState: ProcessState): Unit = with(fragment) {
        when {
            viewState is ProcessState.Started && !viewState.isDialogShowing -> {
                PremiumHelper.getInstance().ignoreNextAppStart()

                ImageDownloadDialog().apply {
                    isCancelable = false
                    // Dims the apply button when the dialog runs its pending action.
                    pendingAction = { fragment.binding.applyButton.alpha = 0.2f }
                    show(fragment.childFragmentManager, "")
                }
            }

            viewState is ProcessState.Ready && !viewState.isDialogShowing -> {
                // Runs in the view lifecycle scope, so the work is cancelled if the screen's view
                // is destroyed before it finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    onMagicEffectReady(fragment, viewState)
                }
            }

            // Clearing the effect bitmap shows only the selected image; the dropped effect's id
            // goes too, so a restored screen does not pick it again.
            viewState is ProcessState.NoNeed -> {
                binding.magicView.setEffectBitmap(null)
                savedState?.styleId = null
            }
        }

        // Makes the with block yield Unit so that invoke matches the function type.
        Unit
    }
}
