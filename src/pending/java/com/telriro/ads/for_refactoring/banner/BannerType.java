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
     * Entry order follows declaration order; reordering constants changes ordinal positions seen
     * by callers of getEntries.
     */
    static private final fq.a_2 ENTRIES = kotlin.enums.a_2.a(values());

    public static fq.a_2<BannerType> getEntries() {
        return ENTRIES;
    }
}
