/*
 * Callers await one suspending load and get a layout with its variables, or null.
 */
package com.telriro.premiumhelper.serverdriven.loading

import com.evritec.composeremote.component.LayoutWithVariables

/** Loads a server-driven layout (in no file; written from its implementation); null when none loads. */
interface ServerDrivenUiLoader {
    suspend fun loadJson(): LayoutWithVariables?
}
