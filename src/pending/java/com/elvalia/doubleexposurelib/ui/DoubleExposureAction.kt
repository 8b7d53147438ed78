/*
 * Lets one small object run a chosen job on a held target wherever a no-argument function is
 * expected. invoke switches on actionId and works directly on the target, keeping no state of its
 * own between calls. The jobs range from invalidating a view and notifying a rewarded view model
 * to swapping the market fragment's sticker detail back to its list.
 */
package com.elvalia.doubleexposurelib.ui

import android.widget.TextView
import androidx.compose.runtime.d2_2
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.imagedriplib.DripEditFragment
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.R
import net.elvalia.marketlibrary.ui.MainMarketFragment
import utils.ActivityUtils

/**
 * Each actionId selects one fixed job, and target must be the type that branch casts to. A
 * mismatch throws ClassCastException.
 */
class DoubleExposureAction(
    private val target: Any?,
    private val actionId: Int
) : () -> Any? {

    /**
     * Only branches 3 and 4 return a value the caller can use; the others return Unit. Any
     * actionId without its own branch invokes target as a no-argument function, and a null target
     * then does nothing.
     */
    override fun invoke(): Any? {
        return when (actionId) {
            1 -> {
                d2_2.l((target as GalleryFragment).context)
                Unit
            }
            2 -> {
                (target as DripEditFragment).rewardedViewModel?.notifyDataChanged()
                Unit
            }
            // Returns the list size, or 0 when target is null.
            3 -> { (target as List<*>?)?.size ?: 0 }
            // findViewById returns the TextView with id btnCta from the activity's current view
            // hierarchy, or null when no view carries that id.
            4 -> { (target as PremiumActivity).findViewById<TextView>(R.id.btnCta) }
            5 -> {
                val marketFragment = target as MainMarketFragment
                try {
                    val activity = marketFragment.activity
                    if (activity != null) {
                        // prepareActivity runs before the transaction, and only while the fragment
                        // is still attached to an activity.
                        ActivityUtils.prepareActivity(activity)
                    }
                    val childFragmentManager = marketFragment.childFragmentManager
                    // Shows the market list and removes the sticker detail in one transaction. The
                    // !! makes both fragments required, and any failure is swallowed by the catch
                    // below.
                    childFragmentManager.beginTransaction()
                        .show(marketFragment.marketFragment!!)
                        .remove(marketFragment.stickerDetailFragment!!)
                        .commitAllowingStateLoss()
                    // Runs the removal now, so the detail fragment is gone before its reference is
                    // cleared.
                    childFragmentManager.executePendingTransactions()
                    marketFragment.stickerDetailFragment = null
                } catch (e: Exception) {
                }
                Unit
            }
            // invalidate schedules a redraw of the view rather than drawing it during this call.
            0 -> {
                (target as SyvaVexView).invalidate()
                Unit
            }
            else -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
        }
    }
}
