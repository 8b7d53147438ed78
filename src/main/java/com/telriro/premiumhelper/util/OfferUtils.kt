package com.telriro.premiumhelper.util

import com.telriro.premiumhelper.billing.Offer

/** The offer a load gave, or null when the load failed. */
fun Result<Offer>.unwrapOffer(): Offer? = getOrNull()
