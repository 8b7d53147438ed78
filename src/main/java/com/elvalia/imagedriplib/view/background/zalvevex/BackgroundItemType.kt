package com.elvalia.imagedriplib.view.background.zalvevex

/**
 * Represents type of item. can be START or CENTER or END
 */
enum class BackgroundItemType {
    /**
     * Set by the mapper: the first item of a category is START, the last is END, and the rest are
     * CENTER.
     */
    START,
    CENTER,
    END
}
