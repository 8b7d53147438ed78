package app.gallery

/**
 * Describes which media folders are included in a media request.
 */
sealed class FolderFilter {

    /**
     * Every folder is included except those named here; an empty list excludes none.
     */
    data class All(
        val excludedFolderNames: List<String>
    ) : FolderFilter()

    /**
     * Only the folder with this name is included.
     */
    data class Single(
        val folderName: String
    ) : FolderFilter()

}
