/*
 * Fixed folder names for matching media buckets; cameraFolders is an array so several camera names
 * can be listed.
 */
package com.elvalia.android_core.content

/**
 * Bucket (folder) display names of the device's usual media folders, as MediaStore reports them.
 */
object BucketNameProvider {
    const val pictures = "Pictures"
    val cameraFolders = arrayOf("Camera")
    const val downloads = "Download"
    const val screenshots = "Screenshots"
}
