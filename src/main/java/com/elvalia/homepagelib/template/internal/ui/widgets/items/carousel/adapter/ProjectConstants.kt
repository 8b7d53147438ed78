/*
 * Two keys that tell a tap on a carousel item apart from a tap on its CTA button.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

/**
 * The carousel's click keys (in no file: written from the items that hand them with a click; the
 * carousel's click event logs them as hpt_carousel_view_key).
 */
internal object ProjectConstants {
    object ClickTargets {
        const val CLICK = "click"
        const val CTA_BUTTON = "cta_button"
    }
}
