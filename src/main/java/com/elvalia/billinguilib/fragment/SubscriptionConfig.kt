/*
 * Carries subscription screen settings across Android Parcels. writeToParcel writes the launch
 * type, the strategy name and the product id, and the private creator reads them back in that
 * order to rebuild an equal instance.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.billinguilib.events.SubscriptionLaunchType

class SubscriptionConfig(
    val subscriptionLaunchType: SubscriptionLaunchType,
    val onBoardingStrategy: OnBoardingStrategy,
    val productId: String?
) : Parcelable {

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig> = SubscriptionConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionConfig) return false

        if (subscriptionLaunchType != other.subscriptionLaunchType) return false
        if (onBoardingStrategy != other.onBoardingStrategy) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionLaunchType.hashCode()
        result = 31 * result + onBoardingStrategy.hashCode()
        // A null productId adds 0, matching equals, which treats two null ids as equal.
        result = 31 * result + (productId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionConfig(subscriptionLaunchType=$subscriptionLaunchType, onBoardingStrategy=$onBoardingStrategy, productId=$productId)"
    }

    /**
     * The write order here must match the read order in createFromParcel, or fields are read from
     * the wrong positions.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        subscriptionLaunchType.writeToParcel(out, flags)
        out.writeString(onBoardingStrategy.name)
        out.writeString(productId)
    }

    private class SubscriptionConfigCreator : Parcelable.Creator<SubscriptionConfig> {

        override fun createFromParcel(parcel: Parcel): SubscriptionConfig {
            return SubscriptionConfig(
                subscriptionLaunchType = SubscriptionLaunchType.CREATOR.createFromParcel(parcel),
                onBoardingStrategy = OnBoardingStrategy.valueOf(parcel.readString()!!),
                productId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
