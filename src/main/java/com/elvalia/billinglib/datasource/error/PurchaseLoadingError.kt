/*
 * Exception for failed purchase loading, carrying the given message.
 */
package com.elvalia.billinglib.datasource.error

internal class PurchaseLoadingError(private val errorMessage: String) :
    IllegalStateException(errorMessage)
