/*
 * Starts each premium screen with the resolver's intent plus the screen-type extra and runs the
 * main looper after every step before it checks what the screen shows and what its buttons do. A
 * third test calls the UI state builder directly with hand-made offers to see which call-to-action
 * text and prices it picks. Purchase and onboarding state are read from the one PremiumHelper
 * instance.
 */
package com.telriro.premium.base

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.premium.base.startLikePro.StartLikeProActivity
import com.telriro.premium.delegate.PremiumScreenType
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.billing.Offer
import com.telriro.premiumhelper.util.PriceFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.intent.PremiumIntentResolver

/**
 * The premium screens, started as the premium helper's launcher starts them (the resolver's intent
 * with the screen type): each shows its offer screen; with Play billing out of reach no offer
 * loads, so the call to action buys nothing and the user stays unpaid; close ends the screen as
 * its type says.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumScreensTest {

    /**
     * Builds the intent from the resolver with the application context and the "home" source, then
     * also puts the type under "premium_screen_type".
     */
    private fun intent(type: PremiumScreenType): Intent =
        PremiumIntentResolver().createIntent(RuntimeEnvironment.getApplication(), type, "home")
            .putExtra("premium_screen_type", type)

    /**
     * Runs every task queued on the main looper, so the effects of clicks and loads are in place
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun relaunchOfferStaysLockedAndClosesOnClose() {
        val activity = Robolectric.buildActivity(RelaunchActivity::class.java, intent(PremiumScreenType.RELAUNCH)).setup().get()
        idle()
        assertEquals(activity.getString(R.string.ph_start_premium_cta), activity.ctaButton.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvTerms).text.toString().contains("Privacy Policy"))

        activity.ctaButton.performClick()
        idle()
        // The click started no activity, no purchase is recorded, and the screen stays open.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(PremiumHelper.getInstance().hasActivePurchase())
        assertFalse(activity.isFinishing)

        activity.closeButton.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startLikeProEndsTheOnboardingOnClose() {
        val activity = Robolectric.buildActivity(StartLikeProActivity::class.java, intent(PremiumScreenType.START_LIKE_PRO)).setup().get()
        idle()
        // Onboarding is still incomplete while this screen is open; closing it marks onboarding
        // complete and ends the screen.
        assertFalse(PremiumHelper.getInstance().isOnboardingComplete)

        activity.closeButton.performClick()
        idle()
        assertTrue(PremiumHelper.getInstance().isOnboardingComplete)
        assertTrue(activity.isFinishing)
        assertFalse(PremiumHelper.getInstance().hasActivePurchase())
    }

    /** The offer's texts: the trial its product id names, the one-time offer's special price. */
    @Test
    fun offerTextsFollowTheProductsTrialAndTheOneTimeLayout() {
        val app = RuntimeEnvironment.getApplication()
        val builder = PremiumUiStateBuilder(app, PriceFormatter(app), PremiumHelper.getInstance().configuration)

        // A product id naming a seven-day trial, on the start-like-a-pro layout, gives the trial
        // call to action and a trial price line with no old price.
        val trial = builder.build(listOf(Offer.Default("premium_yearly_trial_7d")), isOneTimeOfferAvailable = false, isStartLikeAPro = true)
        assertEquals(R.string.ph_start_trial_cta, trial.ctaButtonText)
        assertEquals("7 days free, then $10/year", trial.priceText)
        assertNull(trial.oldPriceText)

        // When the one-time offer is available, the special-price call to action is used and an
        // old price is set. With neither flag and only a monthly product, the default premium text
        // is used.
        val oneTime = builder.build(listOf(Offer.Default("premium_once"), Offer.Default("premium_monthly")), isOneTimeOfferAvailable = true, isStartLikeAPro = false)
        assertEquals(R.string.ph_get_special_price, oneTime.ctaButtonText)
        assertEquals("$10", oneTime.oldPriceText)
        assertEquals(R.string.ph_start_premium_cta, builder.build(listOf(Offer.Default("premium_monthly")), false, false).ctaButtonText)
    }
}
