/*
 * Models the cartoon style variant as a sealed class with four stateless subclasses, each
 * Parcelable through its own CREATOR. Every subclass writes one int, and its creator reads and
 * discards one int. As a result, the parcelled bytes carry nothing that tells the variants apart.
 * The reading side must already know the concrete class, as Parcel.writeParcelable arranges by
 * recording the class name.
 */
package com.elvalia.deeplinklib.model.cartoon

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the hierarchy is sealed, a when over DeepLinkCartoonType can cover all four subclasses
 * without an else branch.
 */
sealed class DeepLinkCartoonType : Parcelable {
    /**
     * There is no equals override, so two Default() instances are unequal; test the variant with
     * is, not ==.
     */
    class Default : DeepLinkCartoonType() {
        class DefaultCartoonTypeCreator : Parcelable.Creator<Default> {

            override fun createFromParcel(parcel: Parcel): Default {
                // The value is ignored but must still be consumed, so that later fields in the
                // same parcel start at the right position.
                parcel.readInt()
                return Default()
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This int exists only to balance the readInt in the creator; its value is discarded
            // on read.
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = DefaultCartoonTypeCreator()
        }
    }

    class Caricature : DeepLinkCartoonType() {
        class CaricatureCartoonTypeCreator : Parcelable.Creator<Caricature> {

            override fun createFromParcel(parcel: Parcel): Caricature {
                parcel.readInt()
                return Caricature()
            }

            override fun newArray(size: Int): Array<Caricature?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = CaricatureCartoonTypeCreator()
        }
    }

    class Animal : DeepLinkCartoonType() {
        class AnimalCartoonTypeCreator : Parcelable.Creator<Animal> {

            override fun createFromParcel(parcel: Parcel): Animal {
                parcel.readInt()
                return Animal()
            }

            override fun newArray(size: Int): Array<Animal?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = AnimalCartoonTypeCreator()
        }
    }

    /**
     * This uses the same int-only layout as the other three subclasses; keep all four in step if
     * one gains fields.
     */
    class ProfilePicture : DeepLinkCartoonType() {
        class ProfilePictureCartoonTypeCreator : Parcelable.Creator<ProfilePicture> {

            override fun createFromParcel(parcel: Parcel): ProfilePicture {
                parcel.readInt()
                return ProfilePicture()
            }

            override fun newArray(size: Int): Array<ProfilePicture?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = ProfilePictureCartoonTypeCreator()
        }
    }
}
