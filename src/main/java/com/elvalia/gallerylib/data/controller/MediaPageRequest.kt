/*
 * One page query: index, item count, and folder, null meaning all.
 */
package com.elvalia.gallerylib.data.controller

data class MediaPageRequest(
    val pageIndex: Int,
    val loadCount: Int,
    val folderName: String?
)
