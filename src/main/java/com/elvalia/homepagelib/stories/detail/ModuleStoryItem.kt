/*
 * Makes a story item, a resource id plus a deep link, parcelable so it can travel inside StoryData
 * in fragment arguments.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Parcel
import android.os.Parcelable

data class ModuleStoryItem(
    val storyItemRes: Int,
    val deepLinkUrl: String) : Parcelable {

    class ModuleStoryItemCreator: Parcelable.Creator<ModuleStoryItem> {
        override fun createFromParcel(source: Parcel): ModuleStoryItem {
            return ModuleStoryItem(
                storyItemRes = source.readInt(),
                deepLinkUrl = source.readString()!!
            )
        }
        override fun newArray(size: Int): Array<out ModuleStoryItem?> {
            return arrayOfNulls<ModuleStoryItem>(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModuleStoryItem> = ModuleStoryItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The int is written before the string, and createFromParcel reads them in the same order, so
     * the two must change together. StoryData calls this method directly for each item.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(storyItemRes)
        dest.writeString(deepLinkUrl)
    }
}
