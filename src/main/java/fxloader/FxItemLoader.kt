/*
 * Wraps a bundled effect as an already completed load state, in a single emission.
 */
package fxloader

import app.config2.FXItemState
import com.elvalia.imagefxlib.zalvevex.FXItem
import io.reactivex.Observable

/**
 * Effects bundled in the assets: their file is there already, so the item is ready at once.
 */
class FxItemLoader {

    fun loadFx(fx: FXItem): Observable<FXItemState> = Observable.just(FXItemState.Completed(fx))
}
