package com.elvalia.billinglib.domain

// Swallows the error without any handling.
object IgnoreError : (Throwable) -> Unit {
    /**
     * Used where any failure should end the stream quietly.
     */
    override fun invoke(e: Throwable) {}
}
