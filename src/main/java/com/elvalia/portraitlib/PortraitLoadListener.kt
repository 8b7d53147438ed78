/*
 * A one-shot layout listener: after the next layout, it hands the item holder's load result to the
 * fragment's overlay view.
 */
package com.elvalia.portraitlib

import android.view.View
import app.viewstate.PortraitItemHolder

internal class PortraitLoadListener(
    private val fragment: PortraitEditFragment,
    private val itemHolder: PortraitItemHolder
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layouts from pushing the result again.
        v?.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView
            .setPortraitLoadResult(itemHolder.viewState.portraitLoadResult)
    }
}
