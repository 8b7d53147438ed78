/*
 * Length sentinel enum; its single constant UNKNOWN carries -1 as lengthValue.
 */
package com.elvalia.filebox.core.sync

enum class ContentLengthType(val lengthValue: Long) {
    UNKNOWN(-1L)
}
