package app.stories

import com.elvalia.imagefxlib.ImageFxFragment
import solsatra.FxItem

/**
 * Forwards stories state clicks to a wrapped listener (type 0) and fx item clicks to the fx fragment.
 */
class ImageFxCallbackRouter(
    val target: Any?,
    val type: Int
) : (Any?, Any?) -> Any? {
    /**
     * Any type but 0 expects (Int, FxItem). Type 0 (StoriesState, Int) waits in src/pending/java
     * (ImageFxCallbackRouter.2.kt) with its target; until it comes in, nothing here builds it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        else -> ((p1 as Int) to (p2 as FxItem)).let {
            // Nothing happens when the fragment's fxViewModel is null.
            ImageFxFragment.Companion.let { _ ->
                (target as ImageFxFragment).fxViewModel?.selectFxItem(it.first, it.second,
                    false, null)
            }
            Unit
        }
    }
}
