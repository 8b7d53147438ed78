/*
 * Renders one pager page by taking the component map at the page index; a null entry draws
 * nothing.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

class PagerPageContent(val pageItems: List<Map<String, Any?>?>) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        pageItems[page]?.let { component ->
            renderComponent(data = component)
        }
    }
}
