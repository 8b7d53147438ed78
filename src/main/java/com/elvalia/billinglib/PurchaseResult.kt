/*
 * LOADING marks a flow still running; the other four are final outcomes.
 */
package com.elvalia.billinglib

/**
 * How a purchase flow ended, or that it is still running.
 */
enum class PurchaseResult {
    LOADING,
    PURCHASED,
    ALREADY_HAVE,
    CANCELLED,
    ERROR
}
