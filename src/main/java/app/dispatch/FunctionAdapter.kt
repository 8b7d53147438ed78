/*
 * Wraps a receiver as a one-argument function that ignores its argument: kind 6 opens the premium
 * screen and returns Unit, kind 9 returns the receiver itself, and any other kind returns Unit.
 */
package app.dispatch


import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity



class FunctionAdapter(val receiver: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            6 -> {
                (receiver as PhotoEditorFragment).showPremiumScreen()
                return Unit
            }
            9 -> {
                return (receiver as StickerCollectionEntity)
            }
        }
        return Unit
    }
}
