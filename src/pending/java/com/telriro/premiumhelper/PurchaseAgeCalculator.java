/*
 * Computes the days part of the calendar gap between a purchase and today.
 */
package com.telriro.premiumhelper;

import com.telriro.premiumhelper.billing.ActivePurchaseInfo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.TimeZone;

public final class PurchaseAgeCalculator {

    public static final int daysSincePurchase(ActivePurchaseInfo purchaseInfo) {
        // The purchase time in epoch milliseconds is turned into a date in the device's default
        // time zone.
        LocalDate purchaseDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(purchaseInfo.getPurchaseTime()),
                TimeZone.getDefault().toZoneId()
        ).toLocalDate();
        LocalDate today = LocalDate.now();
        // getDays returns only the days part, not the total: a purchase on 1 March checked on 5
        // April gives 1 month 4 days, so the result is 4.
        return Period.between(purchaseDate, today).getDays();
    }
}
