/*
 * Pairs a NativeController with its adStateFlow value so they are stored and passed as one unit.
 * Two instances are equal exactly when both fields are equal, and hashCode combines the same
 * fields with the usual multiply-by-31 step.
 */
package com.elvalia.adlib.formats.nativead

import com.elvalia.adlib.formats.nativead.controller.NativeController
import kotlinx.coroutines.flow.j_2

class ControllerStateData(
    private val controller: NativeController,
    private val adStateFlow: j_2
) {

    fun getController(): NativeController = controller

    fun getAdStateFlow(): j_2 = adStateFlow

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControllerStateData) return false

        if (controller != other.controller) return false
        if (adStateFlow != other.adStateFlow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = controller.hashCode()
        result = 31 * result + adStateFlow.hashCode()
        return result
    }

    override fun toString(): String {
        return "ControllerStateData(controller=$controller, adStateFlow=$adStateFlow)"
    }


}
