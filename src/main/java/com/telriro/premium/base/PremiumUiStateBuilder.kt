/*
 * Turns billing offers plus two layout flags into the premium screen model: a CTA string resource
 * ID, a price text and an old price text. The one-time layout applies only when
 * isOneTimeOfferAvailable is true and isStartLikeAPro is false, and every builder here branches on
 * that same check. The first offer drives the CTA and the main price, and the second offer
 * supplies the old price. getConfigValues reads the matching title texts from the configuration on
 * its own.
 */
package com.telriro.premium.base

import android.app.Application
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.billing.Offer
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.util.PriceFormatter
import com.telriro.premiumhelper.util.SubscriptionUtils
import java.text.MessageFormat
import timber.log.Timber

/**
 * Computes data bindings for UI [PhPremiumUiSuccess].
 * [Offer.Default] offers use the fixed "$10" price.
 */
class PremiumUiStateBuilder(
    private val app: Application,
    private val priceFormatter: PriceFormatter,
    private val configuration: Configuration
) {

    /**
     * Each field comes from its own builder. An empty offers list throws from buildCtaButtonText,
     * so callers must pass at least one offer.
     */
    fun build(
        offers: List<Offer>,
        isOneTimeOfferAvailable: Boolean,
        isStartLikeAPro: Boolean
    ): PhPremiumUiSuccess {
        val uiModel = PhPremiumUiSuccess(
            isOneTimeOfferAvailable = isOneTimeOfferAvailable,
            isStartLikeAPro = isStartLikeAPro,
            ctaButtonText = buildCtaButtonText(offers, isOneTimeOfferAvailable, isStartLikeAPro),
            priceText = buildPriceText(offers, isOneTimeOfferAvailable, isStartLikeAPro),
            oldPriceText = buildOldPriceText(offers, isOneTimeOfferAvailable, isStartLikeAPro)
        )
        return uiModel
    }

    private fun buildCtaButtonText(
        offers: List<Offer>,
        isOneTimeOfferAvailable: Boolean,
        isStartLikeAPro: Boolean
    ) : Int {
        // Only the first offer counts here, and an empty list throws instead of giving null as the
        // price builders do.
        val mainOffer =
            offers.firstOrNull()
                ?: throw RuntimeException("Main Offer details not found")

        // The one-time layout wins first. Then any non-Default offer whose product details are
        // null, including any other offer type, gets the generic trial CTA.
        return if (isOneTimeOfferAvailable && !isStartLikeAPro) {
            R.string.ph_get_special_price
        } else if ((mainOffer as? Offer.Subscription)?.productDetails == null && mainOffer !is Offer.Default) {
            // Offers without product details show the generic trial CTA.
            R.string.ph_start_trial_cta
        } else {
            // The trial length is read from the SKU or product ID by substring, checked in the
            // order 0d, 3d, 7d, 30d. For example, "sub_trial_7d" maps to SEVEN_DAYS, and an ID
            // with none of these markers maps to NONE.
            val freeTrial = when (mainOffer) {
                is Offer.Default -> when {
                    mainOffer.sku.contains("trial_0d") -> SubscriptionUtils.FreeTrialPeriod.NONE
                    mainOffer.sku.contains("trial_3d") -> SubscriptionUtils.FreeTrialPeriod.THREE_DAYS
                    mainOffer.sku.contains("trial_7d") -> SubscriptionUtils.FreeTrialPeriod.SEVEN_DAYS
                    mainOffer.sku.contains("trial_30d") -> SubscriptionUtils.FreeTrialPeriod.THIRTY_DAYS
                    else -> SubscriptionUtils.FreeTrialPeriod.NONE
                }

                is Offer.Subscription -> when {
                    mainOffer.productDetails.productId.contains("trial_0d") -> SubscriptionUtils.FreeTrialPeriod.NONE
                    mainOffer.productDetails.productId.contains("trial_3d") -> SubscriptionUtils.FreeTrialPeriod.THREE_DAYS
                    mainOffer.productDetails.productId.contains("trial_7d") -> SubscriptionUtils.FreeTrialPeriod.SEVEN_DAYS
                    mainOffer.productDetails.productId.contains("trial_30d") -> SubscriptionUtils.FreeTrialPeriod.THIRTY_DAYS
                    else -> SubscriptionUtils.FreeTrialPeriod.NONE
                }

                else -> SubscriptionUtils.FreeTrialPeriod.NONE
            }
            // Without a trial the CTA is the plain premium text; with a trial, the text resource
            // check below decides first.
            when (freeTrial) {
                SubscriptionUtils.FreeTrialPeriod.NONE -> R.string.ph_start_premium_cta
                else -> {
                    val defaultButtonText =
                        app.getString(R.string.start_like_pro_text_trial)
                    // A non-blank start_like_pro_text_trial text takes precedence over the generated CTA.
                    if (defaultButtonText.isBlank()) {
                        // With the flag on, the trial length picks its day-count text, for example
                        // THIRTY_DAYS gives ph_start_30_day_trial_cta; with it off, the generic
                        // trial CTA is used.
                        if (configuration.get(PremiumHelperKeys.PH_SHOW_TRIAL_ON_CTA)) {
                            when (freeTrial) {
                                SubscriptionUtils.FreeTrialPeriod.NONE -> R.string.ph_start_premium_cta
                                SubscriptionUtils.FreeTrialPeriod.THREE_DAYS -> R.string.ph_start_3_day_trial_cta
                                SubscriptionUtils.FreeTrialPeriod.SEVEN_DAYS -> R.string.ph_start_7_day_trial_cta
                                SubscriptionUtils.FreeTrialPeriod.THIRTY_DAYS -> R.string.ph_start_30_day_trial_cta
                            }
                        } else {
                            R.string.ph_start_trial_cta
                        }
                    } else {
                        R.string.start_like_pro_text_trial
                    }
                }
            }
        }
    }

    /**
     * In the one-time layout this is the first offer's one-time purchase price, or the fixed text
     * for a Default offer. Otherwise it is the first offer in LONG form. An empty list gives null
     * either way.
     */
    private fun buildPriceText(
        offers: List<Offer>,
        isOneTimeOfferAvailable: Boolean,
        isStartLikeAPro: Boolean
    ): String? {
        return if (isOneTimeOfferAvailable && !isStartLikeAPro) {
            when(val offer = offers.firstOrNull()) {
                is Offer.Subscription -> offer.productDetails.oneTimePurchaseOfferDetails?.getFormattedPrice()
                is Offer.Default -> "$10"
                else -> null
            }
        } else {
            offers.firstOrNull()
                ?.let { formatPrice(it, PriceFormatter.PriceFormat.LONG) }
        }
    }

    /**
     * Any format other than SHORT puts the price into a template chosen by the SKU's subscription
     * and trial periods, using MessageFormat; SHORT returns the bare price.
     */
    private fun formatPrice(offer: Offer, priceFormat: PriceFormatter.PriceFormat): String {
        Timber.tag("PremiumHelper").d("Formatting SKU price for offer: $offer")
        return when (offer) {
            is Offer.Default -> {
                if (priceFormat == PriceFormatter.PriceFormat.SHORT) {
                    "$10"
                } else {
                    MessageFormat.format(
                        priceFormatter.getPriceTemplate(
                            SubscriptionUtils.getSubscriptionPeriod(offer.sku),
                            SubscriptionUtils.getFreeTrialPeriod(offer.sku)
                        ),
                        "$10"
                    )
                }
            }
            is Offer.Subscription -> {
                // Takes the last pricing phase of the first subscription offer details. Any
                // missing step in the chain gives null, which becomes an empty string below.
                val price = offer.productDetails.subscriptionOfferDetails
                    ?.getOrNull(0)
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.lastOrNull()
                    ?.formattedPrice
                when {
                    price == null -> ""
                    priceFormat != PriceFormatter.PriceFormat.SHORT -> MessageFormat.format(
                        priceFormatter.getPriceTemplate(
                            SubscriptionUtils.getSubscriptionPeriod(offer.sku),
                            SubscriptionUtils.getFreeTrialPeriod(offer.sku)
                        ),
                        price
                    )
                    else -> price
                }
            }
            else -> ""
        }
    }

    /**
     * Only the one-time layout has an old price, taken from the second offer. With fewer than two
     * offers, getOrNull gives null and so does the result.
     */
    private fun buildOldPriceText(
        offers: List<Offer>,
        isOneTimeOfferAvailable: Boolean,
        isStartLikeAPro: Boolean
    ): String? {
        return when {
            isOneTimeOfferAvailable && !isStartLikeAPro -> {
                when(val offer = offers.getOrNull(1)) {
                    is Offer.Default -> "$10"
                    is Offer.Subscription -> offer.productDetails.oneTimePurchaseOfferDetails?.getFormattedPrice()
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Returns the configured values in key order. The one-time layout gives two values, its title
     * and the button subtitle; any other layout gives only the all-offers title, because
     * listOfNotNull drops the null second key.
     */
    fun getConfigValues(isOneTimeOfferAvailable: Boolean, isStartLikeAPro: Boolean): List<String> {
        val keys = listOfNotNull(
            if (isOneTimeOfferAvailable && !isStartLikeAPro) {
                PremiumHelperKeys.ONE_TIME_ALL_OFFERS_TITLE_CONFIG_KEY
            } else {
                PremiumHelperKeys.ALL_OFFERS_TITLE_CONFIG_KEY
            },
            if (isOneTimeOfferAvailable && !isStartLikeAPro) {
                PremiumHelperKeys.ONE_TIME_OFFER_BUTTON_SUBTITLE_CONFIG_KEY
            } else {
                null
            }
        )
        return keys
            .map { key -> configuration.get(key) }
    }
}
