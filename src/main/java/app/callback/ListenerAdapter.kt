package app.callback

import io.reactivex.functions.Function

/**
 * Adapter implementing several listener interfaces; [kind] selects the behaviour and [target] is
 * the captured receiver. Cases 20 (the segmentation progress mapping) and 21 (the overlay list's
 * response mapping, MappingAction case 8) stand here. The other cases wait in src/pending/java
 * (ListenerAdapter.2.kt).
 */
class ListenerAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function<Any, Any> {

    override fun apply(item: Any): Any = when (kind) {
        // The cast to Int? makes the call throw if the mapping does not yield an Int; a null throws too.
        20 -> ((target as MappingAction).invoke(item) as Int?)!!
        else -> (target as MappingAction).invoke(item)!!
    }
}
