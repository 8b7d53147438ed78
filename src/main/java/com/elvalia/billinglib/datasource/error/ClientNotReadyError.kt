package com.elvalia.billinglib.datasource.error

/**
 * A billing request made before the billing client was connected.
 */
internal class ClientNotReadyError : IllegalStateException("Billing client is not ready.")
