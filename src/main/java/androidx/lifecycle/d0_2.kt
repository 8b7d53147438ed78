/*
 * Several k posts made before the main thread runs deliver only the last value; with the
 * no-argument constructor, d returns null until a value is set.
 */
package androidx.lifecycle

/**
 * A MutableLiveData under the short name the view models use, with the short names they call:
 * [j] sets the value on the main thread, [k] posts it from any thread, [d] reads it.
 */
open class d0_2<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    fun d(): T? = value

    fun j(value: T) {
        setValue(value)
    }

    fun k(value: T) {
        postValue(value)
    }
}
