/*
 * Groups a file name, its encoded form, a FileExtension2 and the original URL into one value
 * compared field by field.
 */
package download.cache

class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: FileExtension2,
    val originalUrl: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedUrlData) return false
        if (fileName != other.fileName) return false
        if (encodedFileName != other.encodedFileName) return false
        // Goes through FileExtension2.equals, so two extensions with the same text count as equal
        // even when they are distinct objects.
        if (fileExtension != other.fileExtension) return false
        return originalUrl == other.originalUrl
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + encodedFileName.hashCode()
        result = 31 * result + fileExtension.hashCode()
        result = 31 * result + originalUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResolvedUrlData(fileName=$fileName, encodedFileName=$encodedFileName, fileExtension=$fileExtension, originalUrl=$originalUrl)"
    }
}
