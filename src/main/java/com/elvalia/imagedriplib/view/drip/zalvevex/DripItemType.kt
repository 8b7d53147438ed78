/*
 * Position in the combined drip list: first, middle or last, set by DripCombineMapper.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

enum class DripItemType {
    START, CENTER, END
}
