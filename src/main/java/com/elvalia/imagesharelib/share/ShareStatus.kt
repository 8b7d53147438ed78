/*
 * Outcome of a share attempt: no handling app, shared, or error.
 */
package com.elvalia.imagesharelib.share

enum class ShareStatus {
    NO_APP_FOUND,
    SHARED,
    ERROR
}
