/*
 * Names three onboarding choices and offers them as a Kotlin entry list.
 */
package com.elvalia.billinguilib.fragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnBoardingStrategy {
    FORCE_ONBOARD,
    ONBOARD_ONCE,
    DONT_ONBOARD
    ;

    /**
     * Built once from values(), so every getEntries call returns this same list.
     */
    static private final EnumEntries<OnBoardingStrategy> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OnBoardingStrategy> getEntries() {
        return ENTRIES;
    }
}
