/*
 * Emits one Available state for the item and completes, the same output the asset loader gives.
 */
package app.config

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import io.reactivex.Observable

/**
 * The "no texture" row loads nothing: it is available at once.
 */
class NoneTextureLoader {

    fun load(textureItem: TextureItem): Observable<TextureItemState> {
        return Observable.just(TextureItemState.Available(textureItem))
    }
}
