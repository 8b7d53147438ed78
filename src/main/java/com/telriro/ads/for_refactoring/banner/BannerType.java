/*
 * Enumerates seven banner size types, with their entries cached as a Kotlin EnumEntries list.
 */
package com.telriro.ads.for_refactoring.banner;

public enum BannerType {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE,
    FULL_BANNER,
    LEADERBOARD,
    ADAPTIVE,
    ADAPTIVE_ANCHORED
    ;

    /**
     * Filled once at class initialisation in declaration order, so each getEntries call shares it.
     */
    static private final kotlin.enums.EnumEntries<BannerType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<BannerType> getEntries() {
        return ENTRIES;
    }
}
