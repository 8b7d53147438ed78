/*
 * Seventeen constants with ordinals 0 to 16; values()[i] throws for any other index, and appending
 * new constants at the end keeps earlier ordinals.
 */
package com.elvalia.dialogslib.continueediting

/**
 * The tools the continue-editing dialog offers after a save. Screens pass them to each other as
 * ordinals (EditAction.values()[i]), so the order of the constants is part of that contract.
 */
enum class EditAction {
    CROP,
    SHAPE,
    BACKGROUND,
    CONTRAST,
    MIRROR,
    SEGMENT,
    SKETCH,
    BLUR,
    BRIGHTNESS,
    FX,
    TEXT,
    SQUARE,
    STICKER,
    SCRAPBOOK,
    DOUBLE_EXPOSURE,
    MAGIC,
    PIP
}
