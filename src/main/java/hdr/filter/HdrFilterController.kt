package hdr.filter

import app.hdr2.MaskProcessor
import com.elvalia.duotonelib.model.ItemDataModel
import io.reactivex.Observable

/**
 * Holds the processor only; it has no behaviour yet.
 */
class HdrFilterController(private val hdrFilterLoader: MaskProcessor) {

    /**
     * A bundled item needs no download: each mask result makes it ready with that result.
     */
    fun process(itemDataModel: ItemDataModel): Observable<HdrFilterItem> {
        return hdrFilterLoader.hdrResultSubject.map { HdrFilterItem.Ready(itemDataModel, it) }
    }
}
