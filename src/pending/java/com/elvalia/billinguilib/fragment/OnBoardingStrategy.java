package com.elvalia.billinguilib.fragment;

import kotlin.enums.a_2;

public enum OnBoardingStrategy {
    DONT_ONBOARD
    ;

    /**
     * ENTRIES is built once from values(), so getEntries returns one shared list rather than a
     * fresh array per call.
     */
    static private final fq.a_2 ENTRIES = a_2.a(values());

    public static fq.a_2<OnBoardingStrategy> getEntries() {
        return ENTRIES;
    }
}
