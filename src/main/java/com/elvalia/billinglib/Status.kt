/*
 * Three-state progress marker for a billing request: pending, succeeded or failed.
 */
package com.elvalia.billinglib

/**
 * Where a billing request stands: still loading, done, or failed.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
