/*
 * Filters a font response down to the fonts shown in the main list plus the saved fonts. The
 * markets and the load status pass through unchanged. A null data payload yields an empty font
 * list and empty markets under the same status.
 */
package font.transform

import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import resource.FilterFetchResult
import combine.BiFunction

class SavedFontsFilter :
    BiFunction<FilterFetchResult<FontResponse>, List<String>, FilterFetchResult<FontResponse>> {
    override fun apply(
        fontResponseResource: FilterFetchResult<FontResponse>,
        savedFonts: List<String>
    ): FilterFetchResult<FontResponse> {
        // The set keeps each membership check below fast however many ids are saved, and duplicate
        // ids collapse into one.
        val localFontIdSet = HashSet<String>()
        for (id in savedFonts) {
            localFontIdSet.add(id)
        }

        // Keep fonts whose displayListType is MAIN or whose id is among the saved fonts.
        val fontResponse = fontResponseResource.data
        val filteredFontList = mutableListOf<FontItem>()
        if (fontResponse != null) {
            for (fontItem in fontResponse.fonts) {
                // Example: A (MAIN), B (saved, not MAIN) and C (neither) leave [A, B], in their
                // original order.
                if (fontItem.displayListType == DisplayListType.MAIN || localFontIdSet.contains(
                        fontItem.fontId
                    )
                ) {
                    filteredFontList.add(fontItem)
                }
            }
        }

        // if markets is null, use an empty market list.
        val marketItemList = fontResponse?.markets ?: mutableListOf()

        return when (fontResponseResource.status) {
            Status.SUCCESS -> {
                val transformed = FontResponse(filteredFontList, marketItemList)
                FilterFetchResult.success(transformed)
            }

            Status.ERROR -> {
                val error = fontResponseResource.throwable
                val transformed = FontResponse(filteredFontList, marketItemList)
                // An ERROR status must carry a throwable, or the !! throws.
                FilterFetchResult.error(transformed, error!!)
            }

            Status.LOADING -> {
                val transformed = FontResponse(filteredFontList, marketItemList)
                FilterFetchResult.loading(transformed)
            }
        }
    }
}
