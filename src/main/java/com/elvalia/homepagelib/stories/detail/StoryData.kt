/*
 * Defines the parcelable story handed to each story page: a sealed base with a single ModuleStory
 * case holding an id, a name, a preview icon and a list of items.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Parcel
import android.os.Parcelable

sealed class StoryData : Parcelable {

    data class ModuleStory(
        val storyId: String,
        val storyName: String,
        val storyItemList: ArrayList<ModuleStoryItem>,
        val previewIcon: Int
    ) : StoryData() {
        class ModuleStoryCreator: Parcelable.Creator<ModuleStory> {
            override fun createFromParcel(source: Parcel): ModuleStory {
                return ModuleStory(
                    storyId = source.readString()!!,
                    storyName = source.readString()!!,
                    storyItemList = arrayListOf<ModuleStoryItem>().apply {
                        repeat(source.readInt()) {
                            add(ModuleStoryItem.CREATOR.createFromParcel(source))
                        }
                    },
                    previewIcon = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<out ModuleStory?> {
                return arrayOfNulls<ModuleStory>(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ModuleStory> = ModuleStoryCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order here must mirror createFromParcel: id, name, count, items, icon.
            dest.writeString(storyId)
            dest.writeString(storyName)
            dest.writeInt(storyItemList.size)
            // Items are written inline with no class name, so the reader must call
            // ModuleStoryItem.CREATOR directly at this same position.
            storyItemList.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(previewIcon)
        }

    }
}
