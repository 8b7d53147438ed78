/*
 * Refreshes the fragment's binding when a full-screen ad closes, then schedules the fragment's
 * done step.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.google.android.gms.ads.FullScreenContentCallback

class AdDismissCallback(val fragment: TextEditorFragment) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {

        fragment.binding.textFragmentHandler?.let {
            fragment.binding.textFragmentHandler = it
            fragment.binding.executePendingBindings()
        }
        super.onAdDismissedFullScreenContent()

        fragment.delayHandler.apply {
            // Every queued message on this handler is dropped first, so only one onDoneProcess
            // stays pending, 200 ms out.
            removeCallbacksAndMessages(null)
            postDelayed({ fragment.onDoneProcess() }, 200)
        }
    }
}
