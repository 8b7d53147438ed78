/*
 * Treats any Resource as acknowledged exactly when its isSuccess() returns true.
 */
package com.elvalia.billinglib.domain

import com.elvalia.billinglib.Resource

object IsAcknowledged : (Resource<*>) -> Boolean {
    override fun invoke(resource: Resource<*>): Boolean = resource.isSuccess()
}
