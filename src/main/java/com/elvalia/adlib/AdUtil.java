package com.elvalia.adlib;

import android.content.Context;

import java.util.List;

/**
 * In no file; written from ExitAdProvider, its one caller: an ad unit with the price it is asked at,
 * and the two settings the exit ad reads.
 */
public final class AdUtil {

    private AdUtil() {
    }

    /**
     * Ad request events are logged only where a setting asks for it; no setting in the tree does,
     * so they are not logged.
     */
    public static boolean isAdEventLoggingEnabled(Context context) {
        return false;
    }

    /**
     * The price list from remote config, as indexes into ExitAdProvider's price steps. Remote config
     * holds no such list, so it is the active list as it stands.
     */
    public static int[] getRemoteAdIndexes(Context context) {
        List<AdUnitPrice> activePrices = ExitAdProvider.activePrices;
        int[] indexes = new int[activePrices.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = ExitAdProvider.indexOfPrice(activePrices.get(i));
        }
        return indexes;
    }

    public static final class AdUnitPrice {
        /** The string resource that holds the ad unit id. */
        public final int adUnitId;
        public final float price;

        public AdUnitPrice(int adUnitId, float price) {
            this.adUnitId = adUnitId;
            this.price = price;
        }
    }
}
