/*
 * Two appearance modes, light and dark, for the template view.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model

/**
 *
 * Template view appearance.
 *
 */
enum class TemplateTheme {
    LIGHT,
    DARK
}
