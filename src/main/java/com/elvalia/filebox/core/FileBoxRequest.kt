package com.elvalia.filebox.core

/**
 * One file asked of the file box, named by its url.
 */
data class FileBoxRequest(val url: String)
