/*
 * Holds a text body as bytes, encoded once at construction with the content type's charset or with
 * UTF-8 when none is given, and reports the byte count as its length.
 */
package app.http.content

import app.http.core.ContentType

internal class TextContent(
    val text: String,
    override val contentType: ContentType
) : Content.Bytes() {

    override val contentLength: Long get() = bytes.size.toLong()

    private val bytes = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)
    override fun readBytes(): ByteArray = bytes

    /**
     * Only the first 30 characters of the text are shown.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
