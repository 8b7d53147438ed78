/*
 * Merges a cached local font list with a fetched remote one into a single FontResponse. Remote
 * entries keep their order and metadata, but a font also found locally takes the local URI, and
 * fonts found only locally are appended afterwards in their local order. Markets come from the
 * remote response alone, and the status argument is never read.
 */
package fonts

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper
import java.util.LinkedHashMap

class FontResponseMerger : CombineMapper<FontResponse, FontResponse> {

    override fun combine(
        local: FontResponse?,
        remote: FontResponse?,
        status: Status
    ): FontResponse {

        val fonts = mutableListOf<FontItem>()

        // The LinkedHashMap keeps local order for the final append, and if a local fontId repeats,
        // the last entry wins.
        val localMap = LinkedHashMap<String, FontItem>()
        local?.fonts?.forEach { fonts ->
            localMap[fonts.fontId] = fonts
        }

        remote?.fonts?.forEach { font ->

            if (localMap.containsKey(font.fontId)) {

                val localFont = localMap[font.fontId]!!

                fonts.add(
                    FontItem(
                        font.fontId,
                        font.fontName,
                        font.availableType,
                        localFont.fontUri,
                        font.displayListType,
                        false
                    )
                )

                // Removing the match leaves only local-only fonts for the append, so a fontId
                // repeated in the remote list falls to the else branch the second time.
                localMap.remove(font.fontId)

            } else {
                fonts.add(font)
            }
        }

        localMap.forEach { fonts.add(it.value) }

        // Without a remote response, the markets list is empty.
        val markets = remote?.markets ?: arrayListOf()
        return FontResponse(fonts, markets)
    }
}
