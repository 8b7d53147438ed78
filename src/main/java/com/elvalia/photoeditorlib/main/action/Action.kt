/*
 * Bottom-bar actions; the two SHOW values toggle a slide panel, the rest close both panels.
 */
package com.elvalia.photoeditorlib.main.action

enum class Action {
    SHOW_CROP_CONTROLLER,
    SHOW_EFFECT_CONTROLLER,
    FILTER,
    BACKGROUND,
    ADJUST,
    SPIRAL,
    DRIP,
    PORTRAIT,
    SKETCH,
    FIT,
    LIGHT_FX,
    STICKER,
    TEXT,
    MIRROR
}
