package callbacks

import io.reactivex.functions.Consumer

/**
 * Hands each value to the wrapped function (RxJava Consumer over the program's lambdas); kind is
 * the shrinker's case number, the same body for every case its callers use.
 */
class ConsumerWrapper(private val function: (Any?) -> Any?, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
