/*
 * Models the result of resolving a deep link as a closed set of destinations, each subtype
 * carrying only the parameters its screen needs, and every subtype can be written to and read from
 * an Android Parcel. Destinations without parameters are objects or field-less classes, while the
 * others are data classes whose optional fields default to null. Most subtypes get their parceling
 * code generated by @Parcelize. Cartoon, Drip and Undefined write their own CREATOR and
 * writeToParcel, so for each of them the read order in createFromParcel must match the write order
 * exactly.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so every subtype is declared here and a when over a DeepLinkResult can be exhaustive
 * without an else branch.
 */
sealed class DeepLinkResult : Parcelable {

    @Parcelize
    data class SubscriptionDeepLinkData(
        val source: String
    ) : DeepLinkResult()

    @Parcelize
    object CameraDeepLinkData : DeepLinkResult()

    @Parcelize
    object PIPDeepLinkData : DeepLinkResult()

    @Parcelize
    object CollageDeepLinkData: DeepLinkResult()

    @Parcelize
    object CollageBlurDeepLinkData: DeepLinkResult()


    @Parcelize
    object ScrapBookDeepLinkData : DeepLinkResult()

    @Parcelize
    object FaceCameraDeepLinkData : DeepLinkResult()

   /**
    * Every field defaults to null, so FaceEditorDeepLinkData() is valid and a link can fill in any
    * subset of these fields.
    */
   @Parcelize
    data class FaceEditorDeepLinkData(
        val categoryID: String? = null,
        val filterID: String? = null,
        val variantID: String? = null,
        val gender: String? = null,
        val allowMainCategoryUsage: Boolean? = null,
        val mainCategories: List<String>? = null
    ) : DeepLinkResult()

    @Parcelize
    object BodyEditorDeepLinkData : DeepLinkResult()


    @Parcelize
    object ToonifyDeepLinkData : DeepLinkResult()


    @Parcelize
    object TransformDeepLinkData : DeepLinkResult()

    /**
     * A plain class with no fields, unlike the objects around it, so equality is by identity and
     * two EnhancementDeepLinkData() instances are never equal.
     */
    @Parcelize
    class EnhancementDeepLinkData : DeepLinkResult()

    @Parcelize
    object CropDeepLinkData : DeepLinkResult()

    @Parcelize
    object SquareDeepLinkData : DeepLinkResult()

    @Parcelize
    object FitDeepLinkData : DeepLinkResult()

    @Parcelize
    object EditDeepLinkData : DeepLinkResult()

    @Parcelize
    object NativeGalleryDeepLinkData : DeepLinkResult()

    @Parcelize
    object AppSettingsDeepLinkData : DeepLinkResult()

    @Parcelize
    object StickerDeepLinkData: DeepLinkResult()

    /**
     * Only text is required. Shadow offsets and alignment are kept as raw strings and are not
     * parsed or checked here.
     */
    @Parcelize
    data class TextDeepLinkData(
        val text: String,
        val fontId: String? = null,
        val colorId: String? = null,
        val strokeColorId: String? = null,
        val backgroundColorId: String? = null,
        val shadowColorId: String? = null,
        val shadow: String? = null,
        val shadowX: String? = null,
        val shadowY: String? = null,
        val alignment: String? = null
    ) : DeepLinkResult()

    @Parcelize
    class HairColorDeepLinkData : DeepLinkResult()

    @Parcelize
    object BgEraserDeepLinkData: DeepLinkResult()

    @Parcelize
    object ContrastDeepLinkData: DeepLinkResult()

    @Parcelize
    object BgMixerDeepLinkData: DeepLinkResult()

    @Parcelize
    object ColorSplashDeepLinkData: DeepLinkResult()

    @Parcelize
    object BgBlurDeepLinkData: DeepLinkResult()

    @Parcelize
    object RemoveObjectDeepLinkData: DeepLinkResult()

    @Parcelize
    object ColorEffectDeepLinkData: DeepLinkResult()

    @Parcelize
    object SketchDeepLinkData: DeepLinkResult()

    @Parcelize
    object PortraitDeepLinkData: DeepLinkResult()

    @Parcelize
    object ColorSessionDeepLinkData: DeepLinkResult()

    @Parcelize
    object MakeUpDeepLinkData: DeepLinkResult()

    @Parcelize
    class AiAvatarHistoryDeepLinkData : DeepLinkResult()

    @Parcelize
    data class AiAvatarDeepLinkData(
        val collectionID: String? = null,
        val aiAvatarPath: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class CrossPromoDeepLinkData(
        val packageName: String? = null,
        val schema: String? = null
    ) : DeepLinkResult()

    /**
     * When a link gives no tab, the FILTER tab is used. The three ids are independent and may all
     * be null.
     */
    @Parcelize
    data class FilterDeepLinkData(
        val tab: DeepLinkFilterType = DeepLinkFilterType.FILTER,
        val filterId: String? = null,
        val glitchId: String? = null,
        val overlayId: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class LightFxDeepLinkData(
        val filterId: String? = null
    ) : DeepLinkResult()

    /**
     * hasMotion and hasBlur are nullable, so each has three states: true, false, or not given.
     */
    @Parcelize
    data class SegmentationDeepLinkData(
        val tab: DeepLinkSegmentationType = DeepLinkSegmentationType.SPIRAL,
        val spiralId: String? = null,
        val backgroundId: String? = null,
        val hasMotion: Boolean? = null,
        val hasBlur: Boolean? = null
    ) : DeepLinkResult()

    @Parcelize
    data class MagicDeepLinkData(
        val styleId: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class PopArtDeepLinkData(
        val filterId: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class DuotoneDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class DoubleExposureDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult()

    @Parcelize
    data class PosterDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult()

    /**
     * mirrorId is an Int, while the other item ids in this hierarchy are strings.
     */
    @Parcelize
    data class MirrorDeepLinkData(
        val mirrorId: Int? = null
    ) : DeepLinkResult()

    /**
     * Hand-written Parcelable. type is stored with writeParcelable, which requires
     * DeepLinkCartoonType to be Parcelable itself, as the readParcelable type bound confirms.
     */
    data class CartoonDeepLinkData(
        val type: DeepLinkCartoonType
    ) : DeepLinkResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CartoonDeepLinkData> = CartoonDeepLinkDataCreator
        }

        object CartoonDeepLinkDataCreator : Parcelable.Creator<CartoonDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): CartoonDeepLinkData {
                // Uses this class's loader to resolve the nested type. Because type is non-null,
                // writeToParcel never writes null, so the !! only throws if the parcel does not
                // hold what writeToParcel wrote.
                return CartoonDeepLinkData(
                    type = parcel.readParcelable<DeepLinkCartoonType>(CartoonDeepLinkData::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CartoonDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }

        // Returns 0 because no file descriptors are written.
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
        }
    }

    /**
     * The tab is parceled by its enum name, not its ordinal, so reordering DeepLinkDripType
     * constants does not change how a parcel is read back.
     */
    data class DripDeepLinkData(
        val tab: DeepLinkDripType = DeepLinkDripType.OVERLAY,
        val dripId: String? = null,
        val backgroundId: String? = null,
        val colorId: String? = null,
    ) : DeepLinkResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DripDeepLinkData> = DripDeepLinkDataCreator
        }

        object DripDeepLinkDataCreator : Parcelable.Creator<DripDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DripDeepLinkData {
                // Reads fields in the same order as writeToParcel: tab name, then dripId,
                // backgroundId, colorId. For example, OVERLAY is written as "OVERLAY" and restored
                // by valueOf("OVERLAY"). valueOf throws IllegalArgumentException if the name is
                // not a current constant.
                return DripDeepLinkData(
                    tab = DeepLinkDripType.valueOf(parcel.readString()!!),
                    dripId = parcel.readString(),
                    backgroundId = parcel.readString(),
                    colorId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DripDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tab.name)
            // writeString accepts null, and readString returns that null, so the nullable ids
            // round-trip unchanged.
            dest.writeString(dripId)
            dest.writeString(backgroundId)
            dest.writeString(colorId)
        }
    }

    /**
     * Keeps the raw link string together with its DeepLinkObject. Both fields are required, so the
     * reader uses !! on the url.
     */
    data class UndefinedDeepLinkData(
        val deepLinkUrl: String,
        val deepLinkObject: DeepLinkObject
    ) : DeepLinkResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UndefinedDeepLinkData> = UndefinedDeepLinkDataCreator
        }

        object UndefinedDeepLinkDataCreator : Parcelable.Creator<UndefinedDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): UndefinedDeepLinkData {
                // The DeepLinkObject is read inline through its CREATOR rather than through
                // readParcelable, so no class name sits in the parcel. It must consume exactly
                // what deepLinkObject.writeToParcel wrote right after the url string.
                return UndefinedDeepLinkData(
                    deepLinkUrl = parcel.readString()!!,
                    deepLinkObject = DeepLinkObject.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UndefinedDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(deepLinkUrl)
            // Written inline, right after the url, to match the inline read in createFromParcel.
            // Switching this to writeParcelable would add a class name that the reader does not
            // expect.
            deepLinkObject.writeToParcel(dest, flags)
        }
    }
}
