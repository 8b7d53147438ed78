/*
 * Outcome of one upload: Success carries the trimmed bitmap and cacheKey; Failure carries the
 * cause.
 */
package magic.process

import android.graphics.Bitmap
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

sealed class ProcessResult {
    class Success(
        val magicItem: MagicItem,
        val bitmap: Bitmap?,
        val uid: String
    ) : ProcessResult()

    class Failure(magicItem: MagicItem, val error: Throwable?) : ProcessResult()
}
