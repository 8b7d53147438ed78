/*
 * Acts as a callback whose kind picks between discarding a Throwable and rebuilding a list item by
 * item through saver.b.
 */
package com.elvalia.imagefxlib

import vy.UnaryCallback

/**
 * Kinds 0 and 1 ignore the given error; any other kind restores a saved list of text ranges.
 */
class SpanListMapper(val kind: Int) : UnaryCallback {
    override fun invoke(state: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless state is a Throwable.
                state as Throwable
                return Unit
            }

            1 -> {
                state as Throwable
                return Unit
            }

            else -> {
                val values = state as List<Any>
                // The output keeps the input's length and order.
                val list = ArrayList<androidx.compose.ui.text.b_2.c_2>(values.size)
                val size = values.size
                var i = 0
                while (i < size) {
                    val item: Any? = values[i]
                    val saver = androidx.compose.ui.text.l_2.c
                    var range: androidx.compose.ui.text.b_2.c_2? = null
                    // A null or false item skips the call and leaves range null, so the !! below
                    // throws NullPointerException; for example, [x, null] fails at index 1, as
                    // does any call that returns null.
                    if (item != false && item != null) {
                        range = saver.b.invoke(item) as androidx.compose.ui.text.b_2.c_2?
                    }
                    list.add(range!!)
                    ++i
                }
                return list
            }
        }
    }
}
