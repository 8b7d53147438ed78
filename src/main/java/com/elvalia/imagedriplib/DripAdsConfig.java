/*
 * Holds three settings: a showBanner flag, an optional nested DripInterstitialAdsConfig and a
 * noAdsButtonVisible flag. Values move as a Parcel: writeToParcel writes them, and CREATOR reads
 * them back through the Parcel constructor in the same field order. The no-argument constructor
 * goes through the mask constructor to fill all three fields with defaults.
 */
package com.elvalia.imagedriplib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DripAdsConfig
        implements Parcelable {

    public final boolean showBanner;
    /**
     * May be null; equals and hashCode accept a null here, and writeParcelable can write one.
     */
    public final DripInterstitialAdsConfig dripInterstitialAdsConfig;
    public final boolean noAdsButtonVisible;

    public static final DripAdsConfigCreator CREATOR = new DripAdsConfigCreator(null);

    public DripAdsConfig(boolean showBanner, DripInterstitialAdsConfig dripInterstitialAdsConfig, boolean noAdsButtonVisible) {
        this.showBanner = showBanner;
        this.dripInterstitialAdsConfig = dripInterstitialAdsConfig;
        this.noAdsButtonVisible = noAdsButtonVisible;
    }

    public final DripInterstitialAdsConfig getDripInterstitialAdsConfig() {
        return dripInterstitialAdsConfig;
    }

    public final boolean getShowBanner() {
        return showBanner;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Field order here is byte, nested parcelable, byte, and the Parcel constructor must read
        // in exactly that order.
        parcel.writeByte((byte) (showBanner ? 1 : 0));
        parcel.writeParcelable(dripInterstitialAdsConfig, i);
        parcel.writeByte((byte) (noAdsButtonVisible ? 1 : 0));
    }

    public int describeContents() {
        return 0;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public DripAdsConfig(boolean showBanner, DripInterstitialAdsConfig dripInterstitialAdsConfig, boolean noAdsButtonVisible, int mask, DefaultConstructorMarker marker) {
        // Example: mask 7 sets bits 1, 2 and 4. That gives showBanner true, a new
        // DripInterstitialAdsConfig(true, 60, 0L, -1) and noAdsButtonVisible false, whatever
        // arguments were passed.
        this((mask & 1) != 0 ? true : showBanner,
                (mask & 2) != 0 ? new DripInterstitialAdsConfig(true, 60, 0L, -1) : dripInterstitialAdsConfig,
                (mask & 4) != 0 ? false : noAdsButtonVisible);
    }

    public DripAdsConfig(Parcel parcel) {
        // Java evaluates these arguments left to right, which keeps the reads in the order
        // writeToParcel wrote them; the class loader lets readParcelable find
        // DripInterstitialAdsConfig's CREATOR.
        this(parcel.readByte() != (byte) 0,
                (DripInterstitialAdsConfig) parcel.readParcelable(DripInterstitialAdsConfig.class.getClassLoader()),
                parcel.readByte() != (byte) 0);
    }

    public DripAdsConfig() {
        // The false, null and false passed here are all replaced, because mask 7 selects every
        // default.
        this(false, null, false, 7, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DripAdsConfig) {
                DripAdsConfig config = (DripAdsConfig) other;
                if (showBanner == config.showBanner
                        && Intrinsics.areEqual(dripInterstitialAdsConfig, config.dripInterstitialAdsConfig)
                        && noAdsButtonVisible == config.noAdsButtonVisible) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the three fields with the multiplier 31; each boolean counts as 1 or 0, and a null
     * nested config counts as 0.
     */
    public int hashCode() {
        boolean flag = showBanner;
        int noAdsHash = 1;
        if (flag) {
            flag = true;
        }

        int bannerHash = (flag ? 1 : 0) * 31;
        DripInterstitialAdsConfig config = dripInterstitialAdsConfig;
        int partialHash = (bannerHash + (config != null ? config.hashCode() : 0)) * 31;
        flag = noAdsButtonVisible;
        if (!flag) {
            noAdsHash = (flag ? 1 : 0);
        }

        // Worked example for the defaults: bannerHash is 31 and the nested hash is 87450, so (31 +
        // 87450) * 31 = 2711911, and noAdsHash 0 adds nothing.
        return partialHash + noAdsHash;
    }

    public String toString() {
        return "DripAdsConfig(showBanner=" + showBanner + ", dripInterstitialAdsConfig=" + dripInterstitialAdsConfig + ", noAdsButtonVisible=" + noAdsButtonVisible + ")";
    }

    public static final class DripAdsConfigCreator implements Creator<DripAdsConfig> {
        public DripAdsConfigCreator() {
        }

        public DripAdsConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DripAdsConfig(parcel);
        }

        public DripAdsConfig[] newArray(int size) {
            return new DripAdsConfig[size];
        }

        public DripAdsConfigCreator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
