/*
 * Builds the billing answers that the tests feed by hand into the premium helper's billing: a
 * success result, a purchase parsed from purchase JSON, and a call that reports one paid purchase
 * or none.
 */
package com.telriro.premiumhelper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Play billing's answers, which the tests hand the premium helper's billing themselves (there is no
 * Play Store here, so billing stays unpaid unless a test's own call says otherwise).
 */
object BillingAnswers {

    /**
     * Result with response code OK, shared by every answer that billing should treat as
     * successful.
     */
    val ok: BillingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /** A purchase of pro; [state] as Play writes it in the purchase JSON (0 paid, 4 pending). */
    fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.elvalia.collage_frame","productId":"pro",""" +
            """"purchaseTime":1,"purchaseState":$state,"purchaseToken":"token-$state"}""",
        "signature"
    )

    /** Billing reports the user's paid purchase of pro, or none: the premium status follows. */
    fun setPaid(paid: Boolean) =
        PremiumHelper.getInstance().billing.onPurchasesUpdated(ok, if (paid) listOf(purchase(0)) else emptyList())
}
