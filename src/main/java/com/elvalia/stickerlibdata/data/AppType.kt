/*
 * Lists the two app types, each carrying its name as a string.
 */
package com.elvalia.stickerlibdata.data

enum class AppType(val typeName: String) {
    VIDEO("VIDEO"), PHOTO("PHOTO")
}
