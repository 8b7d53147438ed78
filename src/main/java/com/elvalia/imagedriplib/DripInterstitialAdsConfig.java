/*
 * Holds four values: a showInterstitial flag, an interstitialTimeout, a last-shown time in
 * milliseconds and a showLimit. It travels through a Parcel as byte, int, long, int, and the
 * Parcel constructor that CREATOR calls reads them back in that order. Only showInterstitial can
 * change after construction, and equals and hashCode cover all four fields.
 */
package com.elvalia.imagedriplib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DripInterstitialAdsConfig
        implements Parcelable {

    /**
     * Not final, so setShowInterstitial changes the results of equals and hashCode, including
     * those of any DripAdsConfig that holds this object.
     */
    public boolean showInterstitial;
    public final int interstitialTimeout;
    public final long lastShowedTimeInMillis;
    public final int showLimit;

    public static final DripInterstitialAdsConfigCreator CREATOR = new DripInterstitialAdsConfigCreator(null);

    public DripInterstitialAdsConfig(boolean showInterstitial, int interstitialTimeout, long lastShowedTimeInMillis, int showLimit) {
        this.showInterstitial = showInterstitial;
        this.interstitialTimeout = interstitialTimeout;
        this.lastShowedTimeInMillis = lastShowedTimeInMillis;
        this.showLimit = showLimit;
    }

    public final int getInterstitialTimeout() {
        return interstitialTimeout;
    }

    public final long getLastShowedTimeInMillis() {
        return lastShowedTimeInMillis;
    }

    public final boolean getShowInterstitial() {
        return showInterstitial;
    }

    public final int getShowLimit() {
        return showLimit;
    }

    public final void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    /**
     * Four values in a fixed order; a new field must be added at the same position here and in the
     * Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeByte((byte) (showInterstitial ? 1 : 0));
        parcel.writeInt(interstitialTimeout);
        parcel.writeLong(lastShowedTimeInMillis);
        parcel.writeInt(showLimit);
    }

    public int describeContents() {
        return 0;
    }

    public DripInterstitialAdsConfig(Parcel parcel) {
        // Arguments are evaluated left to right, so the byte, int, long, int reads match the write
        // order; a nonzero byte means true.
        this(parcel.readByte() != (byte) 0, parcel.readInt(), parcel.readLong(), parcel.readInt());
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DripInterstitialAdsConfig) {
                DripInterstitialAdsConfig config = (DripInterstitialAdsConfig) other;
                if (showInterstitial == config.showInterstitial
                        && interstitialTimeout == config.interstitialTimeout
                        && lastShowedTimeInMillis == config.lastShowedTimeInMillis
                        && showLimit == config.showLimit) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Standard 31-multiplier hash over all four fields, with the boolean counted as 1 or 0.
     */
    public int hashCode() {
        boolean flag = showInterstitial;
        if (flag) {
            flag = true;
        }

        int partialHash = (flag ? 1 : 0) * 31 + interstitialTimeout;
        long lastShowed = lastShowedTimeInMillis;
        // Example with (true, 60, 0L, -1): 1 * 31 + 60 = 91, then 91 * 31 + 0 = 2821, then 2821 *
        // 31 + (-1) = 87450.
        return (partialHash * 31 + Long.hashCode(lastShowed)) * 31 + showLimit;
    }

    public String toString() {
        return "DripInterstitialAdsConfig(showInterstitial=" + showInterstitial + ", interstitialTimeout=" + interstitialTimeout + ", lastShowedTimeInMillis=" + lastShowedTimeInMillis + ", showLimit=" + showLimit + ")";
    }

    /**
     * Android finds this through the public static CREATOR field, and each parcel read creates a
     * new object.
     */
    public static final class DripInterstitialAdsConfigCreator implements Creator<DripInterstitialAdsConfig> {
        public DripInterstitialAdsConfigCreator() {
        }

        public DripInterstitialAdsConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DripInterstitialAdsConfig(parcel);
        }

        public DripInterstitialAdsConfig[] newArray(int size) {
            return new DripInterstitialAdsConfig[size];
        }

        /**
         * The CREATOR field is built with this constructor; the marker argument is ignored.
         */
        public DripInterstitialAdsConfigCreator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
