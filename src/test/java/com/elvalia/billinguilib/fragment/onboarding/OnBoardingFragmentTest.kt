/*
 * Runs the subscription screen's onboarding with ONBOARD_ONCE. The first show lands on
 * OnBoardingFragment, three taps on next reach PurchaseFragment, and a second show after the back
 * stack pop goes straight to purchase. The show helper adds SubscriptionFragment and idles the
 * looper, so its child fragment is in place before the test looks it up. Whatever marks onboarding
 * as seen has to last between the two shows within this one test.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The subscription screen's onboarding: "next" walks its pages and the last one leads to the
 * purchase screen; once seen, ONBOARD_ONCE opens the purchase screen straight away.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingFragmentTest {

    @Test
    fun nextWalksThePagesToThePurchaseScreenAndIsShownOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)

        val subscription = show(activity, container.id, OnBoardingStrategy.ONBOARD_ONCE)
        val onBoarding = subscription.childFragmentManager.findFragmentById(R.id.containerSubscription) as OnBoardingFragment
        // Three pages need three taps: with pages 0, 1 and 2, the taps move to 1, then to 2, and
        // the third leaves the last page for the purchase screen.
        assertEquals(3, onBoarding.pagerAdapter.count)
        repeat(3) {
            onBoarding.binding.nextButton.performClick()
            // Each tap's page change or fragment swap is posted, so the looper is idled after
            // every click.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(subscription.childFragmentManager.findFragmentById(R.id.containerSubscription) is PurchaseFragment)

        // Clears the first subscription screen from the activity's fragment manager at once, so
        // the second show starts fresh.
        activity.supportFragmentManager.popBackStackImmediate()
        val again = show(activity, container.id, OnBoardingStrategy.ONBOARD_ONCE)
        assertTrue(again.childFragmentManager.findFragmentById(R.id.containerSubscription) is PurchaseFragment)
    }

    /**
     * Returns the SubscriptionFragment found in the container after idling; the cast fails the
     * test if anything else is there.
     */
    private fun show(activity: FragmentActivity, containerId: Int, strategy: OnBoardingStrategy): SubscriptionFragment {
        SubscriptionFragment.showInContainer(
            activity.supportFragmentManager,
            containerId,
            SubscriptionConfig(SubscriptionLaunchType.createMain(), strategy, null)
        )
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(containerId) as SubscriptionFragment
    }
}
