package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as JsonName

/**
 * @param filterId The ID of the filter.
 * @param filterDataType The type of data for this filter.
 * @param filterPreviewUrl The URL of the preview image, can be null.
 * @param availableType The availability status of the data.
 * @param filterBackgroundHex The background color for the image (can be null if no background color is needed).
 * @param filterForegroundHex The foreground color for the image (can be null if no foreground color is needed).
 * @param origin The source where this filter data originates.
 */
data class ZoomBlurFilterModel(
    @JsonName("id")
    override val filterId: String,

    @JsonName("dataType")
    override val filterDataType: String,

    @JsonName("name")
    override var filterName: String,

    @JsonName("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,

    override var filterTypeContainer: FilterTypeContainer?,

    @JsonName("iconUrl")
    override var filterPreviewUrl: String? = null,

    @JsonName("pro")
    override var availableType: AvailableType,

    @JsonName("bgHex")
    override var filterBackgroundHex: String? = null,

    @JsonName("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel() {

    /**
     * Equality covers all eleven properties, including the mutable ones, so changing a var such as
     * filterLoadingState after the model is put in a hash set or used as a map key leaves it in
     * the wrong bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoomBlurFilterModel) return false

        // Nullable properties compare with Kotlin's ==, which treats two nulls as equal, so models
        // missing the same optional URL or colours still match.
        return filterId == other.filterId &&
                filterDataType == other.filterDataType &&
                filterName == other.filterName &&
                filterMetaData == other.filterMetaData &&
                filterLoadingState == other.filterLoadingState &&
                filterTypeContainer == other.filterTypeContainer &&
                filterPreviewUrl == other.filterPreviewUrl &&
                availableType == other.availableType &&
                filterBackgroundHex == other.filterBackgroundHex &&
                filterForegroundHex == other.filterForegroundHex &&
                origin == other.origin
    }

    /**
     * Must hash exactly the properties equals compares; adding a field to one without the other
     * breaks hashed collections.
     */
    override fun hashCode(): Int {
        var result = filterId.hashCode()
        result = 31 * result + filterDataType.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + filterMetaData.hashCode()
        // A null property adds 0, so a null state and a state whose hash is 0 mix in the same way;
        // equals still tells them apart.
        result = 31 * result + (filterLoadingState?.hashCode() ?: 0)
        result = 31 * result + (filterTypeContainer?.hashCode() ?: 0)
        result = 31 * result + (filterPreviewUrl?.hashCode() ?: 0)
        result = 31 * result + availableType.hashCode()
        result = 31 * result + (filterBackgroundHex?.hashCode() ?: 0)
        result = 31 * result + (filterForegroundHex?.hashCode() ?: 0)
        result = 31 * result + origin.hashCode()
        return result
    }
}
