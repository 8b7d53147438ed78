/*
 * Maps a main button's background name to a ButtonBackground; only the five exact lowercase names
 * match, and anything else, including null, gives null.
 */
@file:JvmName("RemoteConfigMainButtonKt")

package com.elvalia.homepagelib.remoteconfig.model

import com.elvalia.homepagelib.buttonconfig.ButtonBackground

internal val RemoteConfigMainButton.buttonBackground: ButtonBackground?
    get() = when (background) {
        "green" -> ButtonBackground.GREEN
        "orange" -> ButtonBackground.ORANGE
        "blue" -> ButtonBackground.BLUE
        "turquoise" -> ButtonBackground.TURQUOISE
        "pink" -> ButtonBackground.PINK
        else -> null
    }
