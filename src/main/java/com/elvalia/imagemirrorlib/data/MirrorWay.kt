/*
 * Two-value enum naming the mirror way, either WAY_A or WAY_B.
 */
package com.elvalia.imagemirrorlib.data

enum class MirrorWay {
    WAY_A, WAY_B
}
