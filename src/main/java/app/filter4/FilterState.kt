/*
 * Closed set of filter states; Idle and Empty are single shared objects, while Ready and
 * FilterError are new instances each time.
 */
package app.filter4

sealed class FilterState {

    class Ready : FilterState()

    class FilterError : FilterState {
        constructor(error: Throwable) : super()

        constructor() : super()
    }


    object Idle : FilterState()

    object Empty : FilterState()

}
