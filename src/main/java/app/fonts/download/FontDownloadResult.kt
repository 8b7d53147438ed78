/*
 * The classes have no fields and no equals, so test outcomes with is, since two instances never
 * compare equal.
 */
package app.fonts.download

/**
 * The outcome of downloading a market item's fonts: all of them, some of them (the item is usable),
 * or none (an error).
 */
sealed class FontDownloadResult {

    class Success : FontDownloadResult()

    class Partial : FontDownloadResult()

    class Error : FontDownloadResult()
}
