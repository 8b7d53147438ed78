/*
 * Kinds of saved file, each paired with a MIME type pattern for intents.
 */
package com.elvalia.imagesharelib

enum class MimeType(val intentType: String) {
    IMAGE("image/*"),
    VIDEO("video/*"),
    OTHER("")
}
