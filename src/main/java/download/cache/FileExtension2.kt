/*
 * Wraps an extension string so that two wrappers are equal, and hash alike, exactly when their
 * texts match; toString shows only that text.
 */
package download.cache

class FileExtension2(val extensionText: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileExtension2) return false
        if (extensionText != other.extensionText) return false
        return true
    }

    override fun hashCode(): Int {
        return extensionText.hashCode()
    }

    override fun toString(): String {
        return "FileExtension(extensionText=$extensionText)"
    }
}
