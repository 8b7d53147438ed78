package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** A [zy.a_2] extension that expands 
 * the implementation of [c] and [d] to make use of [ThreadLocalRandom.current] instead.
 */
class ThreadLocalRandomSource : zy.a_2() {
    override fun d(): Random {
        return ThreadLocalRandom.current()
    }

    /**
     * Origin is inclusive, bound exclusive: (0, 3) yields 0, 1 or 2; origin >= bound throws.
     */
    override fun c(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }
}
