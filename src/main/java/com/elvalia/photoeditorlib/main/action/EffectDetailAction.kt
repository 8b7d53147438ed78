/*
 * Choices reported by the effect controller's three panels when tapped.
 */
package com.elvalia.photoeditorlib.main.action

enum class EffectDetailAction {
    MOTION,
    GLITCH,
    MIRROR
}
