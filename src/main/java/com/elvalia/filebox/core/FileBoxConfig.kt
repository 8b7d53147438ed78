/*
 * Configuration handed to FileCacheFactory, which chooses the file box by its directoryType.
 */
package com.elvalia.filebox.core

import java.util.concurrent.TimeUnit

/**
 * How long a downloaded file stays valid, and under which storage root the file box keeps it.
 */
data class FileBoxConfig(
    val downloadValidDuration: Long,
    val directoryType: DirectoryType
) {

    companion object {

        /**
         * Files kept for 7 days in external storage, as every caller that names its values asks.
         */
        fun createDefault(): FileBoxConfig {
            // 7 days in milliseconds is 7 × 24 × 3600 × 1000 = 604,800,000.
            return FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
        }
    }
}
