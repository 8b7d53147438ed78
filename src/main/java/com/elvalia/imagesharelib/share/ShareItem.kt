/*
 * Lists the two share actions offered: GENERAL and SAVE.
 */
package com.elvalia.imagesharelib.share

enum class ShareItem {
    GENERAL,
    SAVE
}
