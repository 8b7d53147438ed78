/*
 * Has a single value, so the only ordinal stored is 0.
 */
package com.elvalia.dialogslib.updateapp

/**
 * How pressing an app update is; the update dialog's config carries it as an ordinal.
 */
enum class UpdateType {
    NICE_TO_UPDATE
}
