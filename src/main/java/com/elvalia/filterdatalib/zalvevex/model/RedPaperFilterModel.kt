/*
 * Holds one filter entry as a data class whose JSON keys come from Gson's SerializedName, aliased
 * as JsonField, and it has the same property set as its sibling models. Its equals and hashCode
 * are written out by hand over all eleven constructor properties, in declaration order. This keeps
 * the contract that equal objects yield equal hashes.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonField
import app.filter4.FilterState

/**
 * filterLoadingState, filterTypeContainer and origin carry no JsonField key. Because every var
 * here feeds hashCode, changing one while the object is stored in a HashSet or used as a HashMap
 * key leaves it filed under a stale hash.
 */
data class RedPaperFilterModel(
    @JsonField("id") override val filterId: String,
    @JsonField("dataType") override val filterDataType: String,
    @JsonField("name") override var filterName: String,
    @JsonField("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @JsonField("iconUrl") override var filterPreviewUrl: String? = null,
    @JsonField("pro") override var availableType: AvailableType,
    @JsonField("bgHex") override var filterBackgroundHex: String? = null,
    @JsonField("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel() {

    /**
     * The is-check rejects any other model type, even one with identical field values, so a
     * RainFilterModel never equals a RedPaperFilterModel. Otherwise it stops at the first
     * mismatching property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedPaperFilterModel) return false

        if (filterId != other.filterId) return false
        if (filterDataType != other.filterDataType) return false
        if (filterName != other.filterName) return false
        if (filterMetaData != other.filterMetaData) return false
        if (filterLoadingState != other.filterLoadingState) return false
        if (filterTypeContainer != other.filterTypeContainer) return false
        if (filterPreviewUrl != other.filterPreviewUrl) return false
        if (availableType != other.availableType) return false
        if (filterBackgroundHex != other.filterBackgroundHex) return false
        if (filterForegroundHex != other.filterForegroundHex) return false
        return origin == other.origin
    }

    /**
     * Multiplies the running value by 31 before adding each property hash, and nullable properties
     * that are null add 0. For example, hashes 1, 2 and 3 for id, dataType and name give (31 * 1 +
     * 2) * 31 + 3 = 1026.
     */
    override fun hashCode(): Int {
        var result = filterId.hashCode()
        result = 31 * result + filterDataType.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + filterMetaData.hashCode()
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
