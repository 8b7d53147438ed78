/*
 * Tags texture items and models; NONE is the default that empty ones carry.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
