/*
 * Models what the gallery screen hands back: a cancel, several chosen items, or one URI from the
 * native gallery, the custom gallery or the camera. Each case writes its own Parcel layout by
 * hand, and its CREATOR reads the fields back in the same order, so a class's writer and reader
 * must change together. An optional orientation is stored as a flag int, followed by the value
 * only when it is present. writeToParcel records no tag naming the subclass; when a result goes
 * through Parcel.writeParcelable, the recorded class name picks which CREATOR reads it.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * Being sealed, a when over this type can be exhaustive across Cancelled and the Selected cases.
 */
sealed class GalleryFragmentResult : Parcelable {

    object Cancelled : GalleryFragmentResult() {

        /**
         * 0 means the flattened data holds no file descriptors; every case here returns 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes one placeholder int so the object has a body. createFromParcel must read it back
         * to keep the parcel position in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> =
            object : Parcelable.Creator<Cancelled> {

                override fun createFromParcel(source: Parcel): Cancelled {
                    // The value is read and discarded, and the singleton is returned so identity
                    // checks on Cancelled still hold.
                    source.readInt()
                    return Cancelled
                }

                // Part of the Creator contract; returns an array of nulls of the requested length.
                override fun newArray(size: Int): Array<Cancelled?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Groups the successful outcomes, as opposed to Cancelled.
     */
    sealed class Selected : GalleryFragmentResult() {

        data class MultipleSelection(
            val selectedItems: ArrayList<MediaUriData>,
        ) : Selected() {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout is the count followed by each item written inline with no per-item class name
             * or null marker; for example, two items give [2, item1 fields, item2 fields].
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(selectedItems.size)
                selectedItems.forEach {
                    it.writeToParcel(dest, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MultipleSelection> =
                    object : Parcelable.Creator<MultipleSelection> {

                        override fun createFromParcel(source: Parcel): MultipleSelection {
                            val selectedItems = arrayListOf<MediaUriData>()
                            // The count is read first; when it is 0 the loop does not run and an
                            // empty list is returned.
                            val size = source.readInt()

                            for (i in 0..< size) {
                                // Each item is read by MediaUriData's parcelize creator, which
                                // must consume exactly what its writeToParcel wrote at the
                                // matching step, or every later item is misread.
                                val mediaUriData = parcelableCreator<MediaUriData>().createFromParcel(source)
                                selectedItems.add(mediaUriData)
                            }

                            return MultipleSelection(selectedItems = selectedItems)
                        }

                        override fun newArray(size: Int): Array<MultipleSelection?> {
                            return arrayOfNulls(size)
                        }
                    }

            }
        }

        /**
         * Gives callers one selectedUri, whichever of the three sources produced it.
         */
        sealed class SingleSelection : Selected() {

            abstract val selectedUri: Uri

            data class NativeGallery(
                override val selectedUri: Uri,
                val orientation: Int?,
                val selectionApp: GallerySelectionApp,
            ) : SingleSelection() {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Layout is the Uri with its class name, then the orientation flag, the
                 * orientation only if present, and finally selectionApp.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(selectedUri, flags)

                    // For example, orientation 90 writes the ints 1 and 90, while null writes a
                    // single 0.
                    if (orientation == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(orientation)
                    }

                    dest.writeParcelable(selectionApp, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<NativeGallery> =
                        object : Parcelable.Creator<NativeGallery> {

                            override fun createFromParcel(source: Parcel): NativeGallery {
                                // Named arguments are evaluated in the order written, which
                                // matches the write order; reordering them would change the read
                                // order.
                                return NativeGallery(
                                    selectedUri = source.readParcelable(
                                        NativeGallery::class.java.classLoader,
                                    ),
                                    orientation = if (source.readInt() == 0) {
                                        // A flag of 0 means no value was written, so nothing more
                                        // is read for orientation.
                                        null
                                    } else {
                                        source.readInt()
                                    },
                                    selectionApp = source.readParcelable(
                                        NativeGallery::class.java.classLoader,
                                    ),
                                )
                            }

                            override fun newArray(size: Int): Array<NativeGallery?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }

            /**
             * Same layout as NativeGallery without the trailing selectionApp.
             */
            data class CustomGallery(
                override val selectedUri: Uri,
                val orientation: Int?,
            ) : SingleSelection() {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The bytes match the first three steps of NativeGallery.writeToParcel.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(selectedUri, flags)

                    if (orientation == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(orientation)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<CustomGallery> =
                        object : Parcelable.Creator<CustomGallery> {

                            // Reads the Uri and then the flagged orientation, in the order
                            // writeToParcel wrote them.
                            override fun createFromParcel(source: Parcel): CustomGallery {
                                return CustomGallery(
                                    selectedUri = source.readParcelable(
                                        CustomGallery::class.java.classLoader,
                                    ),
                                    orientation = if (source.readInt() == 0) {
                                        null
                                    } else {
                                        source.readInt()
                                    },
                                )
                            }

                            override fun newArray(size: Int): Array<CustomGallery?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }

            /**
             * Its layout is identical to CustomGallery, so only the CREATOR chosen by the reader
             * tells the two apart.
             */
            data class Camera(
                override val selectedUri: Uri,
                val orientation: Int?,
            ) : SingleSelection() {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(selectedUri, flags)

                    if (orientation == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(orientation)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Camera> =
                        object : Parcelable.Creator<Camera> {

                            // Uses the same read order as CustomGallery.createFromParcel.
                            override fun createFromParcel(source: Parcel): Camera {
                                return Camera(
                                    selectedUri = source.readParcelable(
                                        Camera::class.java.classLoader,
                                    ),
                                    orientation = if (source.readInt() == 0) {
                                        null
                                    } else {
                                        source.readInt()
                                    },
                                )
                            }

                            override fun newArray(size: Int): Array<Camera?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }
        }
    }
}
