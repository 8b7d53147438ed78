/*
 * Carries the share screen's options across a Parcel: an optional pro card config and whether a
 * native ad is shown. Reading and writing use the same field order, with an int flag before the
 * nested config to mark whether it is present.
 */
package com.elvalia.imagesharelib

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

internal data class ShareFragmentConfig(
    val proConfig: ProConfig? = null,
    val showNativeAd: Boolean = true
) : Parcelable {

    /**
     * A flag of 0 means no pro config; any other value makes the nested constructor read its own
     * int next, so these reads must stay in the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        proConfig = parcel.readInt().let { hasProConfig ->
            if (hasProConfig == 0) null else ProConfig(parcel)
        },
        showNativeAd = parcel.readInt() != 0
    )

    /**
     * For ProConfig(5) with showNativeAd false this writes 1, 5, 0; with no pro config and the ad
     * shown it writes 0, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        proConfig?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        writeInt(if (showNativeAd) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Config for the pro card.
     *
     * @param proCardImageRes image resource of the shown pro card.
     */
    internal data class ProConfig(
        @DrawableRes val proCardImageRes: Int
    ) : Parcelable {
        /**
         * The image resource id is the only field, so the parcel holds exactly one int for it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(proCardImageRes)
        }

        constructor(parcel: Parcel) : this(
            proCardImageRes = parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * unmarshalling reads.
         */
        companion object CREATOR : Parcelable.Creator<ProConfig> {
            override fun createFromParcel(parcel: Parcel): ProConfig {
                return ProConfig(parcel)
            }

            override fun newArray(size: Int): Array<ProConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShareFragmentConfig> {
        override fun createFromParcel(parcel: Parcel): ShareFragmentConfig {
            return ShareFragmentConfig(parcel)
        }

        override fun newArray(size: Int): Array<ShareFragmentConfig?> {
            return arrayOfNulls(size)
        }
    }

}
