/*
 * Drives RewardedAndPlusView from RewardedAndPlusViewModel state. With module imagefxlib and a
 * premium item selected, the banner shows. After the module's reward flag is set and the view
 * model is notified, pushing the new state hides it. The flag map in PremiumPurchaseHelper is
 * process-wide, so the test removes its entry afterwards.
 */
package com.elvalia.rewardedandplusuilib

import android.app.Activity
import android.os.Looper
import android.view.View
import app.premium.PremiumPurchaseHelper
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The banner under the effect and filter lists: a picked pro item shows it, until the module's
 * item has been unlocked by a rewarded ad.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedAndPlusViewTest {

    @After
    fun clearReward() {
        PremiumPurchaseHelper.flags.remove("imagefxlib")
    }

    @Test
    fun proItemShowsTheBannerUntilRewarded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RewardedAndPlusView(activity)
        val viewModel = RewardedAndPlusViewModel()
        viewModel.setModuleName("imagefxlib")
        viewModel.setSelectedItemPremium(true)
        // Idles the main looper so any posted state update lands before state.value is read.
        shadowOf(Looper.getMainLooper()).idle()

        view.setViewState(viewModel.state.value)
        view.show()
        assertEquals(View.VISIBLE, view.visibility)

        // The reward is keyed by the module name set above; the same state push then hides the
        // banner.
        PremiumPurchaseHelper.flags["imagefxlib"] = true
        viewModel.notifyDataChanged()
        shadowOf(Looper.getMainLooper()).idle()
        view.setViewState(viewModel.state.value)
        // INVISIBLE rather than GONE, so the banner keeps its layout space.
        assertEquals(View.INVISIBLE, view.visibility)
    }
}
