/*
 * Serializable subscription variants, each tagged with a Double code.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
enum class SubStatusType(val type: Double){
    STANDARD(0.0),
    TRIAL(0.1),
}
