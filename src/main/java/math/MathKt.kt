/*
 * Returns the smallest argument; an empty call throws ArrayIndexOutOfBoundsException.
 */
package math

fun min(vararg numbers: Float): Float {
    var res = numbers[0]

    numbers.forEach {
        res = Math.min(res, it)
    }

    return res
}
