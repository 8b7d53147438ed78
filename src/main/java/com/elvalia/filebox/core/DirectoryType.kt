/*
 * Names two directory kinds, EXTERNAL and CACHE, for callers to choose between.
 */
package com.elvalia.filebox.core

enum class DirectoryType {
    EXTERNAL,
    CACHE
}
