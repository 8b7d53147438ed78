/*
 * Turns a FileBoxConfig into a FileBox by passing only its directory type to FileBoxProvider.
 */
package com.elvalia.filebox.core

import android.content.Context
import filebox.provider.FileBoxProvider

/**
 * Gives the file box of a config's storage root; one per directory type, shared by every caller.
 */
object FileCacheFactory {

    fun create(context: Context, cacheConfig: FileBoxConfig): FileBox {
        return FileBoxProvider.getInstance(context, cacheConfig.directoryType)
    }
}
