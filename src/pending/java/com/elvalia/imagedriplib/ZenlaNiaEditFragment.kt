package com.elvalia.imagedriplib

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ZenlaNiaEditFragment
{
    // Adapts a Kotlin function to a LiveData observer, comparing equal by the wrapped function.
    class FunctionObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
    {
        override fun onChanged(value: Any?) = function.invoke(value)

        // Equality is by the wrapped function, so two wrappers around one lambda count as one
        // observer when removing or re-adding.
        override fun equals(other: Any?): Boolean {
            if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
                return this.functionDelegate == other.functionDelegate
            }
            return false
        }

        override val functionDelegate: Function<*>
            get() = function

        // Hash matches equals by hashing the same wrapped function.
        override fun hashCode(): Int = function.hashCode()
    }
}
