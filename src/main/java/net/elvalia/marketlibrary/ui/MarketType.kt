/*
 * Names the two market kinds, fonts and stickers.
 */
package net.elvalia.marketlibrary.ui

enum class MarketType {
    FONTS,
    STICKER
}
