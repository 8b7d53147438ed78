/*
 * Returns a RowScope content lambda that renders each child map through renderComponent in list
 * order.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

fun ButtonChildrenContent(children: List<Map<String, Any>>): @Composable RowScope.() -> Unit = {
    children.forEach { childMap ->
        renderComponent(childMap)
    }
}
