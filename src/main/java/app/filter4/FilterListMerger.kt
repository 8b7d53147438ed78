/*
 * Merges the filter catalogue from the asset response with the remote one into a single
 * FilterResponse, separately for the filter, glitch, overlay and adjust lists. Each list runs the
 * same three passes. Asset models are keyed by filterId, remote models are walked in order and
 * either refresh a matching asset model or are added as remote ones, and asset models that no
 * remote entry matched are appended last. The input models are changed in place and reused in the
 * result, and remote-only models get their URLs prefixed through applyUrlPrefix.
 */
package app.filter4

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.FilterTypeContainer
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class FilterListMerger : CombineMapper<FilterResponse, FilterResponse> {

    companion object {
        /**
         * Prepends the response's urlPrefix to the model's preview URL when that URL is non-empty,
         * and to the asset paths of the model's concrete type, so with prefix "p/" a
         * LookUpFilterModel path "lut.png" becomes "p/lut.png". It is not idempotent, since a
         * second call on the same model adds the prefix again, so each model must pass through it
         * once.
         */
        @JvmStatic
        fun applyUrlPrefix(filterResponse: FilterResponse, filterModel: BaseFilterModel) {
            if (!filterModel.filterPreviewUrl.isNullOrEmpty()) {
                filterModel.filterPreviewUrl =
                    filterResponse.urlPrefix + filterModel.filterPreviewUrl
            }

            // Only the first matching branch runs, a ThreeInputFilterModel gets both of its input
            // paths prefixed, and any other model type keeps its paths. These type-specific paths
            // are prefixed without the empty check used for the preview URL.
            if (filterModel is LookUpFilterModel) {
                filterModel.filterLutPath = filterResponse.urlPrefix + filterModel.filterLutPath
            } else if (filterModel is ToneCurveFilterModel) {
                filterModel.filterCurvePath =
                    filterResponse.urlPrefix + filterModel.filterCurvePath
            } else if (filterModel is MultiplyFilterModel) {
                filterModel.filterMultiplyPath =
                    filterResponse.urlPrefix + filterModel.filterMultiplyPath
            } else if (filterModel is ScreenFilterModel) {
                filterModel.filterScreenPath =
                    filterResponse.urlPrefix + filterModel.filterScreenPath
            } else if (filterModel is ThreeInputFilterModel) {
                filterModel.frontInputPath = filterResponse.urlPrefix + filterModel.frontInputPath
                filterModel.backInputPath = filterResponse.urlPrefix + filterModel.backInputPath
            }
        }
    }

    /**
     * Either response, or any of its lists, may be null and is then treated as empty; with both
     * responses null the result holds four empty lists.
     */
    override fun combine(
        assetFilterResponse: FilterResponse?,
        remoteFilterResponse: FilterResponse?,
        status: Status
    ): FilterResponse {
        val filterList = ArrayList<BaseFilterModel>()

        // Create hashmap, we will not allow to same filter id to exist.
        val filterMap =
            LinkedHashMap<Any?, BaseFilterModel>()
        // Models are keyed by filterId in insertion order; if the asset list repeats an id, the
        // later model replaces the earlier one's value but keeps the first one's position.
        assetFilterResponse?.filterList?.forEach { filterModel ->
            filterMap[filterModel.filterId] = filterModel
        }
        // Output order follows the remote list: with asset [A, B, C] and remote [C, D, A], this
        // loop yields C, D and A, and B follows from the remaining asset map.
        remoteFilterResponse?.filterList?.forEach { filterModel ->
            if (filterMap.containsKey(filterModel.filterId)) {
                // A match keeps the asset model object, marked ASSET, but copies the remote
                // colours, name, metadata and availability onto it; its type-specific asset paths
                // are left as they are and get no prefix.
                filterMap[filterModel.filterId]!!.origin = Origin.ASSET
                filterMap[filterModel.filterId]!!.filterTypeContainer =
                    FilterTypeContainer.FILTER
                filterMap[filterModel.filterId]!!.filterForegroundHex =
                    filterModel.filterForegroundHex
                filterMap[filterModel.filterId]!!.filterBackgroundHex =
                    filterModel.filterBackgroundHex
                filterMap[filterModel.filterId]!!.filterName = filterModel.filterName
                filterMap[filterModel.filterId]!!.filterMetaData = filterModel.filterMetaData
                filterMap[filterModel.filterId]!!.availableType = filterModel.availableType

                // An empty remote preview URL leaves the asset model's own preview URL in place;
                // otherwise the remote URL replaces it, with the remote prefix added.
                if (!filterModel.filterPreviewUrl.isNullOrEmpty()) {
                    filterMap[filterModel.filterId]!!.filterPreviewUrl =
                        remoteFilterResponse.urlPrefix + filterModel.filterPreviewUrl
                }

                filterList.add(filterMap[filterModel.filterId]!!)
                // Removing the id stops the model from being appended again below; a later remote
                // entry with the same id then finds no match and is added as a separate remote
                // model.
                filterMap.remove(filterModel.filterId)
            } else {
                // Remote-only models are marked REMOTE and go through applyUrlPrefix, so their
                // preview URL and asset paths all carry the remote prefix.
                filterModel.origin = Origin.REMOTE
                filterModel.filterTypeContainer = FilterTypeContainer.FILTER
                applyUrlPrefix(remoteFilterResponse, filterModel)
                filterList.add(filterModel)
            }
        }

        // What is left are asset models that no remote entry matched; they are appended in asset
        // order and marked ASSET.
        for (remainingFilter in filterMap) {
            remainingFilter.value.origin = Origin.ASSET
            remainingFilter.value.filterTypeContainer = FilterTypeContainer.FILTER
            filterList.add(remainingFilter.value)
        }

        // The glitch, overlay and adjust lists repeat the same merge, differing only in their
        // source lists and in the container value set on each model.
        val glitchList = ArrayList<BaseFilterModel>()

        // Create hashmap, we will not allow to same glitch id to exist.
        val glitchMap =
            LinkedHashMap<Any?, BaseFilterModel>()
        assetFilterResponse?.glitchList?.forEach { filterModel ->
            glitchMap[filterModel.filterId] = filterModel
        }
        remoteFilterResponse?.glitchList?.forEach { filterModel ->
            if (glitchMap.containsKey(filterModel.filterId)) {
                glitchMap[filterModel.filterId]!!.origin = Origin.ASSET
                glitchMap[filterModel.filterId]!!.filterTypeContainer =
                    FilterTypeContainer.GLITCH
                glitchMap[filterModel.filterId]!!.filterForegroundHex =
                    filterModel.filterForegroundHex
                glitchMap[filterModel.filterId]!!.filterBackgroundHex =
                    filterModel.filterBackgroundHex
                glitchMap[filterModel.filterId]!!.filterName = filterModel.filterName
                glitchMap[filterModel.filterId]!!.filterMetaData = filterModel.filterMetaData
                glitchMap[filterModel.filterId]!!.availableType = filterModel.availableType

                if (!filterModel.filterPreviewUrl.isNullOrEmpty()) {
                    glitchMap[filterModel.filterId]!!.filterPreviewUrl =
                        remoteFilterResponse.urlPrefix + filterModel.filterPreviewUrl
                }

                glitchList.add(glitchMap[filterModel.filterId]!!)
                glitchMap.remove(filterModel.filterId)
            } else {
                filterModel.origin = Origin.REMOTE
                filterModel.filterTypeContainer = FilterTypeContainer.GLITCH
                applyUrlPrefix(remoteFilterResponse, filterModel)
                glitchList.add(filterModel)
            }
        }
        for (remainingGlitch in glitchMap) {
            remainingGlitch.value.origin = Origin.ASSET
            remainingGlitch.value.filterTypeContainer = FilterTypeContainer.GLITCH
            glitchList.add(remainingGlitch.value)
        }

        // Same merge for overlays, with each model tagged OVERLAY.
        val overlayList = ArrayList<BaseFilterModel>()

        // Create hashmap, we will not allow to same overlay id to exist.
        val overlayMap =
            LinkedHashMap<Any?, BaseFilterModel>()
        assetFilterResponse?.overlayList?.forEach { filterModel ->
            overlayMap[filterModel.filterId] = filterModel
        }
        remoteFilterResponse?.overlayList?.forEach { filterModel ->
            if (overlayMap.containsKey(filterModel.filterId)) {
                overlayMap[filterModel.filterId]!!.origin = Origin.ASSET
                overlayMap[filterModel.filterId]!!.filterTypeContainer =
                    FilterTypeContainer.OVERLAY
                overlayMap[filterModel.filterId]!!.filterForegroundHex =
                    filterModel.filterForegroundHex
                overlayMap[filterModel.filterId]!!.filterBackgroundHex =
                    filterModel.filterBackgroundHex
                overlayMap[filterModel.filterId]!!.filterName = filterModel.filterName
                overlayMap[filterModel.filterId]!!.filterMetaData = filterModel.filterMetaData
                overlayMap[filterModel.filterId]!!.availableType = filterModel.availableType

                if (!filterModel.filterPreviewUrl.isNullOrEmpty()) {
                    overlayMap[filterModel.filterId]!!.filterPreviewUrl =
                        remoteFilterResponse.urlPrefix + filterModel.filterPreviewUrl
                }

                overlayList.add(overlayMap[filterModel.filterId]!!)
                overlayMap.remove(filterModel.filterId)
            } else {
                filterModel.origin = Origin.REMOTE
                filterModel.filterTypeContainer = FilterTypeContainer.OVERLAY
                applyUrlPrefix(remoteFilterResponse, filterModel)
                overlayList.add(filterModel)
            }
        }
        for (remainingOverlay in overlayMap) {
            remainingOverlay.value.origin = Origin.ASSET
            remainingOverlay.value.filterTypeContainer = FilterTypeContainer.OVERLAY
            overlayList.add(remainingOverlay.value)
        }

        // Same merge for adjustments, with each model tagged ADJUST.
        val adjustList = ArrayList<BaseFilterModel>()

        // Create hashmap, we will not allow to same adjust id to exist.
        val adjustMap =
            LinkedHashMap<Any?, BaseFilterModel>()
        assetFilterResponse?.adjustList?.forEach { filterModel ->
            adjustMap[filterModel.filterId] = filterModel
        }
        remoteFilterResponse?.adjustList?.forEach { filterModel ->
            if (adjustMap.containsKey(filterModel.filterId)) {
                adjustMap[filterModel.filterId]!!.origin = Origin.ASSET
                adjustMap[filterModel.filterId]!!.filterTypeContainer =
                    FilterTypeContainer.ADJUST
                adjustMap[filterModel.filterId]!!.filterForegroundHex =
                    filterModel.filterForegroundHex
                adjustMap[filterModel.filterId]!!.filterBackgroundHex =
                    filterModel.filterBackgroundHex
                adjustMap[filterModel.filterId]!!.filterName = filterModel.filterName
                adjustMap[filterModel.filterId]!!.filterMetaData = filterModel.filterMetaData
                adjustMap[filterModel.filterId]!!.availableType = filterModel.availableType

                if (!filterModel.filterPreviewUrl.isNullOrEmpty()) {
                    adjustMap[filterModel.filterId]!!.filterPreviewUrl =
                        remoteFilterResponse.urlPrefix + filterModel.filterPreviewUrl
                }

                adjustList.add(adjustMap[filterModel.filterId]!!)
                adjustMap.remove(filterModel.filterId)
            } else {
                filterModel.origin = Origin.REMOTE
                filterModel.filterTypeContainer = FilterTypeContainer.ADJUST
                applyUrlPrefix(remoteFilterResponse, filterModel)
                adjustList.add(filterModel)
            }
        }
        for (remainingAdjust in adjustMap) {
            remainingAdjust.value.origin = Origin.ASSET
            remainingAdjust.value.filterTypeContainer = FilterTypeContainer.ADJUST
            adjustList.add(remainingAdjust.value)
        }

        // The result's urlPrefix is the remote one, or an empty string when there is no remote
        // response; the models in the lists already hold any prefixed URLs, so the prefix is not
        // applied again here.
        return FilterResponse(
            remoteFilterResponse?.urlPrefix ?: "",
            filterList,
            glitchList,
            overlayList,
            adjustList
        )
    }
}
