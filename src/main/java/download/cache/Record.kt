/*
 * Holds one cache entry for a URL (paths and names, extension, creation and last-read times, etag
 * and total length) with value equality over all nine fields. createdDate, etag and
 * fileTotalLength stay writable after construction.
 */
package download.cache

import java.util.Date

class Record(
    val url: String,
    val originalFilePath: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    var createdDate: Long,
    val lastReadDate: Long,
    var etag: String,
    var fileTotalLength: Long
) {
    /**
     * Stamps createdDate with the current wall-clock time in milliseconds since the epoch, as
     * given by Date.time.
     */
    fun updateCreatedDate() {
        createdDate = Date().time
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Record) return false
        if (url != other.url) return false
        if (originalFilePath != other.originalFilePath) return false
        if (fileName != other.fileName) return false
        if (encodedFileName != other.encodedFileName) return false
        if (fileExtension != other.fileExtension) return false
        if (createdDate != other.createdDate) return false
        if (lastReadDate != other.lastReadDate) return false
        if (etag != other.etag) return false
        return fileTotalLength == other.fileTotalLength
    }

    /**
     * Folds each field's hash in declaration order as result = 31 * result + next, letting Int
     * overflow wrap. The mutable fields take part, so changing them moves a Record already stored
     * in a hash-based collection to a different hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + originalFilePath.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + encodedFileName.hashCode()
        result = 31 * result + fileExtension.hashCode()
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + lastReadDate.hashCode()
        result = 31 * result + etag.hashCode()
        result = 31 * result + fileTotalLength.hashCode()
        return result
    }

    /**
     * Two results of empty() are equal and hash alike, since every field matches.
     */
    companion object {
        /**
         * The record of a url that has none: empty strings and zero times.
         */
        fun empty(): Record = Record("", "", "", "", "", 0L, 0L, "", 0L)
    }

    override fun toString(): String {
        return "Record(url=$url, originalFilePath=$originalFilePath, fileName=$fileName, encodedFileName=$encodedFileName, fileExtension=$fileExtension, createdDate=$createdDate, lastReadDate=$lastReadDate, etag=$etag, fileTotalLength=$fileTotalLength)"
    }
}
