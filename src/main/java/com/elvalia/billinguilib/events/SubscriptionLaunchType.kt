/*
 * Carries a launch-type string between Android components as a Parcelable: writeToParcel stores
 * only that one string and CREATOR rebuilds the object from it.
 */
package com.elvalia.billinguilib.events

import android.os.Parcel
import android.os.Parcelable

class SubscriptionLaunchType(val launchType: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionLaunchType> = object :
            Parcelable.Creator<SubscriptionLaunchType> {
            override fun createFromParcel(parcel: Parcel): SubscriptionLaunchType {
                // Reads back the single string that writeToParcel wrote, which is never null
                // because launchType is non-null.
                return SubscriptionLaunchType(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SubscriptionLaunchType?> {
                return arrayOfNulls(size)
            }
        }

        fun createMain(): SubscriptionLaunchType {
            return SubscriptionLaunchType("main")
        }

        fun createNone(): SubscriptionLaunchType {
            return SubscriptionLaunchType("none")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(launchType)
    }
}
