package app.stories

import callbacks.ItemClickListener
import com.elvalia.imagefxlib.ImageFxFragment
import fxselection.FxItem

/**
 * Forwards stories state clicks to a wrapped listener (type 0) and fx item clicks to the fx fragment.
 */
class ImageFxCallbackRouter(
    val target: Any?,
    val type: Int
) : ItemClickListener {
    /**
     * Type 0 expects (StoriesState, Int); any other type expects (Int, FxItem).
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        0 -> ((p1 as StoriesState) to (p2 as Int)).let {
            (target as ItemClickListener?)?.invoke(it.first, it.second)
            Unit
        }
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
