package app.callback

import io.reactivex.functions.Consumer
import com.elvalia.imagemirrorlib.ui.MirrorCallback

/**
 * This class is one adapter for many callback interfaces; tag picks the branch. Cases 5 (a mirror
 * callback) and 16 (the overlay list's loaded filters go to ViewEventHandler case 22) stand here.
 * The other cases wait in src/pending/java (ForwardingHandler.2.kt).
 */
class ForwardingHandler(
    val target: Any?,
    val tag: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // Tag 5 goes to MirrorCallback. Every other tag needs a ViewEventHandler target.
        when (tag) {
            5 -> ( target as MirrorCallback ).invoke(
                t
            )
            else -> ( target as ViewEventHandler ).invoke(
                t
            )
        }
    }
}
