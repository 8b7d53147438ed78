/*
 * Holds a layout map plus the variables and themes it refers to; both default to empty when
 * absent.
 */
package com.evritec.composeremote.component

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class LayoutWithVariables(
    val variables: Map<String, @Contextual Any?> = emptyMap(),
    val themes: Map<String, @Contextual Any?> = emptyMap(),
    val layout: Map<String, @Contextual Any?>,
)
