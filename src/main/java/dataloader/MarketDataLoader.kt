/*
 * Its one method returns an Observable of the font catalogue, wrapped with its load status.
 */
package dataloader

import app.result2.Resource
import com.elvalia.fontslib.model.FontResponse
import io.reactivex.Observable

/**
 * The font market's catalogue source: fonts and markets, as a resource stream.
 */
interface MarketDataLoader {
    fun load(): Observable<Resource<FontResponse>>
}
