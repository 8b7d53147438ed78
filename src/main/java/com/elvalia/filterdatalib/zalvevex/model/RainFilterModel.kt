/*
 * Holds one filter entry as a data class whose JSON keys are mapped through Gson's SerializedName,
 * imported here as JsonField. It replaces the generated equals and hashCode with hand-written
 * versions over the same eleven constructor properties. Both methods walk the properties in
 * declaration order, so equal objects always produce equal hashes.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonField
import app.filter4.FilterState

/**
 * Most properties are var and all of them feed hashCode, so a model must not be changed while it
 * sits in a hash-based set or serves as a map key, or later lookups will miss it.
 */
data class RainFilterModel(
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
     * Checks identity first, then returns false at the first property that differs. The loading
     * state is compared too, so the same filter id in Idle and in another FilterState counts as
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RainFilterModel) return false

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
     * Folds each property's hash as result = 31 * result + h, with null optional properties adding
     * 0. For example, an id hash of 1 and a dataType hash of 2 give 31 * 1 + 2 = 33 before the
     * name is folded in.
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
