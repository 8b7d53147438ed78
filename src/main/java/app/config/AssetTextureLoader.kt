/*
 * Emits a single Available state for the given item and completes, touching no file or network.
 */
package app.config

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import io.reactivex.Observable

/**
 * A texture bundled in the assets needs no download: it is available at once.
 */
class AssetTextureLoader {

    fun load(textureItem: TextureItem): Observable<TextureItemState> {
        return Observable.just(TextureItemState.Available(textureItem))
    }
}
