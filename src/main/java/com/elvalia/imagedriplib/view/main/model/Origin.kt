/*
 * Defines three origin values, NONE, ASSET and REMOTE, which carry no data or behaviour.
 */
package com.elvalia.imagedriplib.view.main.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
