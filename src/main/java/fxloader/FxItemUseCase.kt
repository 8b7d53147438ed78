/*
 * Gives the none effect an already completed load state in one emission.
 */
package fxloader

import app.config2.FXItemState
import com.elvalia.imagefxlib.zalvevex.FXItem
import io.reactivex.Observable

/**
 * The "none" effect: nothing to load.
 */
class FxItemUseCase {

    fun loadFx(fx: FXItem): Observable<FXItemState> = Observable.just(FXItemState.Completed(fx))
}
